/*
 * Shows a location chat message. bindData parses the message XML into longitude, latitude, address
 * and building, fills the two text views of the inflated layout, and aligns the view left or
 * right. getContent does not return data: it starts PositionActivity with the stored values and
 * returns null. The long-press menu hands choices to MapMenuListener.
 */
package com.evberio.communication.communication.view;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.view.ListDialog;
import com.evberio.communication.R;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.communication.activity.PositionActivity;

public class MapMsgView extends MessageView {
	private double longitude;
	private double latitude;
	private String address;
	private String building;
	private TextView addressView;
	private TextView buildingView;
	private LinearLayout container;

	@Override
	protected final Object getContent() {
		Intent it = new Intent(getContext(), PositionActivity.class);
		it.putExtra("longitude", longitude);
		it.putExtra("latitude", latitude);
		it.putExtra("building", building);
		it.putExtra("address", address);
		getContext().startActivity(it);
		return null;
	}

	public MapMsgView(Context context) {
		super(context);
		init();
	}

	public MapMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public MapMsgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this as root attaches the layout to this view and returns this view
		// itself.
		container = (LinearLayout) inflater.inflate(R.layout.commu_chat_msg_map_view,
				this);
		buildingView = (TextView) container
				.findViewById(R.id.commu_chat_map_building);
		addressView = (TextView) container
				.findViewById(R.id.commu_chat_map_address);
	}

	public final Object bindData(int align, String... params) {
		try {
			ContentValues values = ChatMessageXml
					.parseXmlToContentValues(params[0]);
			// getAsDouble gives a Double, so a missing key unboxes null and throws. The fields are
			// assigned only after all four reads, so a failed parse leaves every earlier value and
			// text unchanged.
			double longitude = values.getAsDouble("longitude");
			double latitude = values.getAsDouble("latitude");
			String address = values.getAsString("address");
			String building = values.getAsString("building");
			this.longitude = longitude;
			this.latitude = latitude;
			this.address = address;
			this.building = building;
			addressView.setText(address);
			buildingView.setText(building);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Alignment is applied even when parsing failed.
		if (align == 0) {
			setGravity(Gravity.LEFT);
		} else {
			setGravity(Gravity.RIGHT);
		}
		return null;
	}

	@Override
	protected final boolean showMenuDialog() {
		ListDialog dlg = new ListDialog(getContext(), menuItems, title);
		dlg.setOnItemClickListener(new MapMenuListener(this, dlg));
		dlg.show();
		return true;
	}
}

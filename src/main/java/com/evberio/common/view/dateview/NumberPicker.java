/*
 * Integer picker held within minValue..maxValue. The two buttons step by one and wrap around, and
 * a long press keeps stepping until the button is released. Losing focus in the text field parses
 * what was typed. User-driven changes go through setValueInternal, which rewrites the text and
 * notifies the listener only when the value actually changed; the public setters clamp silently
 * without notifying. The shown text comes from displayedValues first, then formatter, then the
 * plain number.
 */
package com.evberio.common.view.dateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evberio.common.R;

/**
 * 数字选择器：加减按钮（长按连续变化）和可输入的数字框
 */
public class NumberPicker extends LinearLayout {

	/** 数值变化监听 */
	public interface OnValueChangeListener {
		void onValueChange(int newVal);
	}

	/** 数值显示格式 */
	public interface Formatter {
		String format(int value);
	}

	public static final Formatter TWO_DIGIT_FORMATTER = new TwoDigitFormatter();

	/** 长按时连续变化的间隔 */
	private static final long LONG_PRESS_INTERVAL = 300;

	EditText inputText;

	private View incrementButton;

	private View decrementButton;

	private int minValue;

	private int maxValue;

	private int value;

	private String[] displayedValues;

	private Formatter formatter;

	private OnValueChangeListener listener;

	private LongPressChanger longPressChanger;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.common_number_picker, this, true);
		incrementButton = findViewById(R.id.increment);
		decrementButton = findViewById(R.id.decrement);
		inputText = (EditText) findViewById(R.id.numberpicker_input);
		IncrementClickListener click = new IncrementClickListener(this);
		IncrementLongClickListener longClick = new IncrementLongClickListener(this);
		incrementButton.setOnClickListener(click);
		decrementButton.setOnClickListener(click);
		incrementButton.setOnLongClickListener(longClick);
		decrementButton.setOnLongClickListener(longClick);
		inputText.setOnFocusChangeListener(new FocusChangeListener(this));
	}

	/**
	 * Only raises value to the new minimum and does not check maxValue, so keep min <= max. From
	 * the all-zero defaults, setMinValue(1) then setMaxValue(12) leaves value at 1.
	 */
	public void setMinValue(int minValue) {
		this.minValue = minValue;
		if (value < minValue) {
			value = minValue;
		}
		updateInputText();
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (value > maxValue) {
			value = maxValue;
		}
		updateInputText();
	}

	public void setValue(int value) {
		// Clamps instead of rejecting: with range 1..12, setValue(20) stores 12, and no listener
		// is called.
		this.value = Math.max(minValue, Math.min(maxValue, value));
		updateInputText();
	}

	public int getValue() {
		return value;
	}

	public void setFormatter(Formatter formatter) {
		this.formatter = formatter;
		updateInputText();
	}

	/** 按下标显示的文字，下标为 value - minValue */
	public void setDisplayedValues(String[] displayedValues) {
		// Stored as given; when the array is too short for the current value, updateInputText
		// falls back to formatter or the plain number.
		this.displayedValues = displayedValues;
		updateInputText();
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
		}
	}

	/** 加一或减一，越界时循环 */
	void changeValueByOne(boolean increment) {
		// Wraps around: with range 1..12, incrementing 12 gives 1 and decrementing 1 gives 12.
		int next = increment ? value + 1 : value - 1;
		if (next > maxValue) {
			next = minValue;
		} else if (next < minValue) {
			next = maxValue;
		}
		setValueInternal(next);
	}

	/**
	 * Removes any pending runner so that only one repeat loop runs; the first step is posted at
	 * once.
	 */
	void startLongPressChange(boolean increment) {
		if (longPressChanger != null) {
			removeCallbacks(longPressChanger);
		}
		longPressChanger = new LongPressChanger(increment);
		post(longPressChanger);
	}

	/** 校验输入的文字，无效时恢复当前值 */
	void validateInput(View v) {
		String text = inputText.getText().toString();
		int parsed = -1;
		boolean found = false;
		// Displayed strings are tried first, ignoring case, and index i maps to minValue + i: with
		// min 1, a match at index 2 gives 3.
		if (displayedValues != null) {
			for (int i = 0; i < displayedValues.length; i++) {
				if (displayedValues[i].equalsIgnoreCase(text)) {
					parsed = minValue + i;
					found = true;
					break;
				}
			}
		}
		if (!found) {
			try {
				// Otherwise the text is parsed as a number; trim allows surrounding spaces.
				parsed = Integer.parseInt(text.trim());
				found = true;
			} catch (NumberFormatException e) {
				found = false;
			}
		}
		// Out-of-range numbers and unparseable text both just restore the current value's text.
		if (found && parsed >= minValue && parsed <= maxValue) {
			setValueInternal(parsed);
		} else {
			updateInputText();
		}
	}

	private void setValueInternal(int newValue) {
		// The same value still rewrites the text, undoing a typed edit, but does not call the
		// listener.
		if (newValue == value) {
			updateInputText();
			return;
		}
		value = newValue;
		updateInputText();
		if (listener != null) {
			listener.onValueChange(value);
		}
	}

	private void updateInputText() {
		// Guards calls made before the constructor has looked up inputText.
		if (inputText == null) {
			return;
		}
		String text;
		int index = value - minValue;
		// The index check makes a value outside the array fall through to the formatter instead of
		// throwing.
		if (displayedValues != null && index >= 0 && index < displayedValues.length) {
			text = displayedValues[index];
		} else if (formatter != null) {
			text = formatter.format(value);
		} else {
			text = String.valueOf(value);
		}
		inputText.setText(text);
	}

	/** 按钮按住期间连续加减 */
	private final class LongPressChanger implements Runnable {
		private final boolean increment;

		LongPressChanger(boolean increment) {
			this.increment = increment;
		}

		@Override
		public void run() {
			View button = increment ? incrementButton : decrementButton;
			// Ends the loop once the button is released, so no explicit cancel is needed when the
			// finger lifts.
			if (!button.isPressed()) {
				return;
			}
			changeValueByOne(increment);
			// Re-posts itself every LONG_PRESS_INTERVAL (300 ms), so a held button steps about
			// three times a second.
			postDelayed(this, LONG_PRESS_INTERVAL);
		}
	}
}

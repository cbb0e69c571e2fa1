/*
 * Helpers for the package: one switches an EditText between plain and masked text and updates its
 * toggle icon, the other reads a raw resource into a String, which each loader here hands to Gson.
 */
package com.evberio.commonzp.data;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evberio.commonzp.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class EditTextUtils {
    /**
     * visible is the state before the toggle: false reveals the text with the open-eye icon, true
     * masks it again with the closed-eye icon.
     */
    public static void togglePasswordVisibility(boolean visible, EditText passwordInput, ImageButton btn) {
        if (!visible) {
            // 显示密码
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            btn.setImageResource(R.drawable.zp_pwd_show_eye_pressed);
        } else {
            // 否则隐藏密码
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            btn.setImageResource(R.drawable.zp_pwd_hide_eye_normal);
        }
        passwordInput.postInvalidate();
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = passwordInput.getText();
        // Selection.setSelection needs a Spannable, so text that isn't one is left without moving
        // the cursor instead of failing on the cast.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Returns null when context is null, id is negative, or reading throws, in which case the
     * stack trace is printed; otherwise returns the whole resource, read in 1 KB chunks until
     * read() returns -1.
     */
    public static String readRawResource(Context context, int id) {
        String data = null;

        if (context != null && id >= 0) {
            try {
                InputStream is = context.getResources().openRawResource(id);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                baos.close();
                is.close();

                // Decodes the collected bytes with the platform default charset.
                data = baos.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }

}

/*
 * Stand-in for the Toasty library, which no registry here serves: only the two calls that the app
 * makes. Each returns a plain Toast with the message on a coloured background, green for success
 * and red for error, with a mark before it when withIcon is set.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, message, duration, withIcon ? "\u2714 " : "", Color.rgb(0x38, 0x8E, 0x3C));
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, message, duration, withIcon ? "\u2716 " : "", Color.rgb(0xD3, 0x2F, 0x2F));
    }

    private static Toast tinted(Context context, CharSequence message, int duration, String mark, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(mark + message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(32, 16, 32, 16);
        toast.setView(view);
        return toast;
    }
}

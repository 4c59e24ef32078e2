/** Small working replacement of LovelyDialog's shared dialog base: an AlertDialog under a coloured title bar. */
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The setters every lovely dialog shares; each returns the concrete dialog type {@code T}.
 * {@link #show()} builds the AlertDialog, with a title view showing the title in white, the icon
 * on its left and the top colour as its background.
 */
public abstract class AbstractLovelyDialog<T extends AbstractLovelyDialog<T>> {
    private final Context context;
    private final int themeResId;
    private int topColorRes;
    private int iconRes;
    private int titleRes;
    private int messageRes;

    /**
     * A theme of 0 uses the context's default dialog theme.
     */
    AbstractLovelyDialog(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public T setTopColorRes(int colorRes) {
        topColorRes = colorRes;
        return self();
    }

    public T setIcon(int drawableRes) {
        iconRes = drawableRes;
        return self();
    }

    public T setTitle(int stringRes) {
        titleRes = stringRes;
        return self();
    }

    public T setMessage(int stringRes) {
        messageRes = stringRes;
        return self();
    }

    /**
     * Builds and shows the dialog.
     */
    public void show() {
        AlertDialog.Builder builder = themeResId != 0
                ? new AlertDialog.Builder(context, themeResId)
                : new AlertDialog.Builder(context);
        if (topColorRes != 0 || iconRes != 0 || titleRes != 0) {
            builder.setCustomTitle(createTitleView(builder.getContext()));
        }
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        addContent(builder);
        AlertDialog dialog = builder.create();
        dialog.show();
        onShown(dialog);
    }

    /**
     * Hook: adds the subclass's views and buttons before the dialog is made.
     */
    void addContent(AlertDialog.Builder builder) {
    }

    /**
     * Hook: adjusts the dialog once it is showing, when its buttons exist.
     */
    void onShown(AlertDialog dialog) {
    }

    @SuppressWarnings("deprecation")
    private TextView createTitleView(Context themed) {
        TextView title = new TextView(themed);
        int padding = Math.round(16 * themed.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setCompoundDrawablePadding(padding);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.WHITE);
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        if (iconRes != 0) {
            title.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        if (topColorRes != 0) {
            title.setBackgroundColor(themed.getResources().getColor(topColorRes));
        }
        return title;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}

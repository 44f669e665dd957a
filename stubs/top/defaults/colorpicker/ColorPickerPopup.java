/*
 * Stand-in for top.defaults.colorpicker.ColorPickerPopup (not served by any registry here): the
 * builder members the app calls, and show(), which opens a small android.app.AlertDialog built in
 * code. The user sets the colour with Red, Green and Blue sliders (plus Alpha when enableAlpha),
 * starting from initialColor; a swatch shows it (showIndicator) and a hex text (showValue). The OK
 * button (okTitle) hands the ARGB int to onColorPicked; Cancel (cancelTitle) hands nothing.
 * Without the alpha slider the picked colour is opaque. enableBrightness is kept but has no
 * separate control (the RGB sliders set brightness). The anchor view is not used: the dialog is
 * centred rather than anchored.
 */
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerPopup {
    private final Builder settings;

    private ColorPickerPopup(Builder settings) {
        this.settings = settings;
    }

    public void show(View anchor, ColorPickerObserver observer) {
        Context context = settings.context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        View swatch = new View(context);
        root.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        swatch.setVisibility(settings.showIndicator ? View.VISIBLE : View.GONE);
        TextView hex = new TextView(context);
        root.addView(hex);
        hex.setVisibility(settings.showValue ? View.VISIBLE : View.GONE);

        int initial = settings.initialColor;
        // Channel order: alpha, red, green, blue; alpha is 255 and hidden unless enableAlpha.
        String[] names = {"Alpha", "Red", "Green", "Blue"};
        int[] values = {settings.enableAlpha ? Color.alpha(initial) : 255,
                Color.red(initial), Color.green(initial), Color.blue(initial)};
        Runnable refresh = () -> {
            int color = Color.argb(values[0], values[1], values[2], values[3]);
            swatch.setBackgroundColor(color);
            hex.setText(settings.enableAlpha ? String.format("#%08X", color)
                    : String.format("#%06X", color & 0xFFFFFF));
        };
        for (int i = settings.enableAlpha ? 0 : 1; i < 4; i++) {
            final int channel = i;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(context);
            label.setText(names[i].substring(0, 1));
            row.addView(label);
            SeekBar bar = new SeekBar(context);
            bar.setContentDescription(names[i]);
            bar.setMax(255);
            bar.setProgress(values[i]);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    values[channel] = progress;
                    refresh.run();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            row.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(row);
        }
        refresh.run();

        new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton(settings.okTitle, (dialog, which) ->
                        observer.onColorPicked(Color.argb(values[0], values[1], values[2], values[3])))
                .setNegativeButton(settings.cancelTitle, null)
                .show();
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.WHITE;
        private boolean enableBrightness = true;
        private boolean enableAlpha = false;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;
        private boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        /** Kept; the RGB sliders already set brightness. */
        public Builder enableBrightness(boolean enable) {
            enableBrightness = enable;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }

    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }
}

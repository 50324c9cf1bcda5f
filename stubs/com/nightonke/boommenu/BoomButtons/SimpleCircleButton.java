// Stand-in for the BoomMenu library's round menu button (not served by any registry here): its
// Builder makes one button of the open menu, showing the builder's image.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.ImageView;

public class SimpleCircleButton {

    public static class Builder {

        private int normalImageRes;
        private OnBMClickListener listener;

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageView build(Context context) {
            ImageView button = new ImageView(context);
            button.setImageResource(normalImageRes);
            return button;
        }

        public void click(int index) {
            if (listener != null) {
                listener.onBoomButtonClick(index);
            }
        }
    }
}

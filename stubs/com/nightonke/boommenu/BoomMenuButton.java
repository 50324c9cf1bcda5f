// Stand-in for the BoomMenu library's menu button (not served by any registry here): a round button
// whose tap opens a menu of one button per added builder, placed as the ButtonPlaceEnum says; a
// tap on menu button i closes the menu and calls that builder's listener with i.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends View {

    private final List<SimpleCircleButton.Builder> builders = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ButtonEnum buttonEnum = ButtonEnum.SimpleCircle;
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_4_2;
    private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.SC_4_2;
    private boolean shadowEffect = true;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
    }

    /**
     * Stored but never read in this stub, while the library uses it to choose which kind of button
     * the menu builds.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public boolean isShadowEffect() {
        return shadowEffect;
    }

    public void addBuilder(SimpleCircleButton.Builder builder) {
        builders.add(builder);
        invalidate();
    }

    /**
     * Opens a plain Dialog with a grid and no animation, while the library animates its buttons
     * out over the screen.
     */
    private void openMenu() {
        final Dialog menu = new Dialog(getContext());
        menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(buttonPlaceEnum.perRow);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final SimpleCircleButton.Builder builder = builders.get(i);
            ImageView button = builder.build(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.dismiss();
                    builder.click(index);
                }
            });
            grid.addView(button);
        }
        menu.setContentView(grid);
        menu.show();
    }

    /** The round button, with a dot for each menu button, placed as the PiecePlaceEnum says. */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.rgb(0x33, 0x66, 0xCC));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        int perRow = piecePlaceEnum.perRow;
        int rows = (builders.size() + perRow - 1) / perRow;
        float step = radius / 2f;
        paint.setColor(Color.WHITE);
        for (int i = 0; i < builders.size(); i++) {
            float x = getWidth() / 2f + (i % perRow - (perRow - 1) / 2f) * step;
            float y = getHeight() / 2f + (i / perRow - (rows - 1) / 2f) * step;
            canvas.drawCircle(x, y, radius / 8f, paint);
        }
    }
}

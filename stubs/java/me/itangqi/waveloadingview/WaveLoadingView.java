// Stand-in for the WaveLoadingView library, which no registry serves: a View, inflatable from a
// layout, that fills its height to the progress value and draws its centre title.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint wave = new Paint();
    private final Paint title = new Paint();
    private int progress;
    private String centerTitle = "";

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wave.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        title.setColor(Color.BLACK);
        title.setTextSize(40);
        title.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressValue(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is a still, flat fill with no wave motion, unlike the library's animated wave;
        // progress 30 on height 200 fills from y 140.
        canvas.drawRect(0, getHeight() * (100 - progress) / 100f, getWidth(), getHeight(), wave);
        canvas.drawText(centerTitle, getWidth() / 2f, getHeight() / 2f, title);
    }
}

// Stand-in for ACProgressFlower (cc.cloudist.acplibrary, not served): a plain progress dialog. c is its spinner,
// d the spin step that e moves; ProgressDismissListener, installed here, stops e and clears them on dismiss.
package cc.cloudist.acplibrary;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import app.ui.progress.ProgressDismissListener;

public class ACProgressFlower extends Dialog {
    public ProgressBar c;
    public int d;
    public ValueAnimator e;

    public ACProgressFlower(Context context) {
        super(context);
        setOnDismissListener(new ProgressDismissListener(this));
    }

    @Override
    public void show() {
        c = new ProgressBar(getContext());
        setContentView(c);
        e = ValueAnimator.ofInt(0, 12);
        e.setRepeatCount(ValueAnimator.INFINITE);
        e.addUpdateListener(a -> {
            d = (int) a.getAnimatedValue();
            c.setRotation(d * 30);
        });
        e.start();
        super.show();
    }
}

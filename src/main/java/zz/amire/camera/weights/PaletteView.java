/*
 * Records each finger gesture as a stroke, a Path with its own Paint, and onDraw replays all
 * strokes in order. Undo and redo move the newest stroke between mStrokes and mUndone. Starting a
 * new stroke empties mUndone, so redo works only directly after undos. Pen colour, size and mode
 * are read at touch-down, so a change affects only later strokes. The callback fires after each
 * undo, redo and finished stroke, so a caller can query canUndo and canRedo again.
 */
package zz.amire.camera.weights;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮廓线画板: finger strokes drawn with the pen, or erased with the eraser, on a transparent board;
 * undo/redo step through the strokes and buildBitmap renders them.
 */
public class PaletteView extends View {
    public enum Mode {DRAW, ERASER}

    public interface Callback {
        void onUndoRedoStatusChanged();
    }

    private final List<Pair<Path, Paint>> mStrokes = new ArrayList<>();
    private final List<Pair<Path, Paint>> mUndone = new ArrayList<>();
    private Mode mMode = Mode.DRAW;
    private int mPenColor = Color.WHITE;
    private int mPenSize = 10;
    private Callback mCallback;

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer lets the eraser's CLEAR mode turn this view's earlier strokes
        // transparent rather than drawing black through a hardware canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    public void setPenRawSize(int size) {
        mPenSize = size;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public boolean canUndo() {
        return !mStrokes.isEmpty();
    }

    public boolean canRedo() {
        return !mUndone.isEmpty();
    }

    public void undo() {
        move(mStrokes, mUndone);
    }

    public void redo() {
        move(mUndone, mStrokes);
    }

    private void move(List<Pair<Path, Paint>> from, List<Pair<Path, Paint>> to) {
        if (from.isEmpty()) return;
        // Moves the newest entry. For example, strokes [A, B, C] become [A, B] with undone [C]
        // after undo, and redo appends C last again.
        to.add(from.remove(from.size() - 1));
        invalidate();
        if (mCallback != null) mCallback.onUndoRedoStatusChanged();
    }

    public Bitmap buildBitmap() {
        // Uses the view's current size, so it needs a laid-out view; a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair<Path, Paint> stroke : mStrokes) canvas.drawPath(stroke.first, stroke.second);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(mPenSize);
                paint.setColor(mPenColor);
                // An eraser stroke is kept in the list like a pen stroke, so undo removes an
                // erasure too.
                if (mMode == Mode.ERASER) paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mStrokes.add(new Pair<>(new Path(), paint));
                mStrokes.get(mStrokes.size() - 1).first.moveTo(x, y);
                // Any new stroke discards the redo history.
                mUndone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                // Relies on ACTION_DOWN having added a stroke, which it extends with a straight
                // segment to each reported point.
                mStrokes.get(mStrokes.size() - 1).first.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (mCallback != null) mCallback.onUndoRedoStatusChanged();
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the MOVE and UP events of the same touch
        // arrive here.
        return true;
    }
}

package pro.zensatro.zensatro.support.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A coloured shape with a short text centred on it, such as a person's initials in a round avatar
 * placeholder. Made through builder(): beginConfig() ... endConfig().round().build(text, colour).
 */
public class TextDrawable extends ShapeDrawable {

    public interface IConfigBuilder {
        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IConfigBuilder textColor(int color);

        IConfigBuilder fontSize(int size);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        IBuilder round();
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int fontSize;

    private TextDrawable(Builder builder, String text, int color) {
        // A shape of its own: the shape takes the size of the bounds of the drawable it is in.
        super(new OvalShape());
        this.text = builder.toUpperCase ? text.toUpperCase() : text;
        this.fontSize = builder.fontSize;

        getPaint().setColor(color);
        // A size left unset (-1) makes the drawable fill whatever bounds it is given.
        setIntrinsicWidth(builder.width);
        setIntrinsicHeight(builder.height);

        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Rect bounds = getBounds();
        // Without a set font size the text takes half the shape's smaller side.
        float size = fontSize > 0 ? fontSize : Math.min(bounds.width(), bounds.height()) / 2f;
        textPaint.setTextSize(size);
        // The baseline is moved down by half the glyph height so the text sits in the middle.
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder, IBuilder {

        private int width = -1;
        private int height = -1;
        private int textColor = Color.WHITE;
        private int fontSize = -1;
        private Typeface font = Typeface.DEFAULT;
        private boolean toUpperCase;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        /**
         * Round is the only shape the avatars use, and so the only one there is.
         */
        @Override
        public IBuilder round() {
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}

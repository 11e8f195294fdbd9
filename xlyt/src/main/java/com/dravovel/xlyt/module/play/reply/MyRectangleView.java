/*
 * Draws a rounded rectangle, outlined or filled, with one line of text centred inside it. Colour,
 * text, fill mode and text size come from XML attributes in the two-argument constructor, or from
 * the setters. The setters only store the value and request no redraw, so a new value shows the
 * next time onDraw runs.
 */
package com.dravovel.xlyt.module.play.reply;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dravovel.xlyt.R;

public class MyRectangleView extends View {

    int rectangleColor = 0xFFCCCCCC;
    int textColor = 0xFF666666;
    String textStr = "";
    boolean bFill = false;
    /**
     * Field initialisers run before the constructor body, so the XML text size read in the
     * two-argument constructor replaces this default.
     */
    float textSize = (float) getResources().getDimensionPixelSize(R.dimen.fourteen_text_size);


    public  MyRectangleView (Context context) {
        super(context);
    }

    public MyRectangleView (Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any attribute missing from the XML falls back to the same default as the matching field
        // initialiser.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRectangleView);
        rectangleColor = a.getColor(R.styleable.MyRectangleView_rectangleColor, 0xFFCCCCCC);
        textColor = a.getColor(R.styleable.MyRectangleView_rectangletextColor, 0xFF666666);
        // getText returns null when the attribute is absent; textStr then stays an empty string,
        // so drawText never gets null from XML.
        if(a.getText(R.styleable.MyRectangleView_textStr) != null) {
            textStr = a.getText(R.styleable.MyRectangleView_textStr).toString();
        }
        bFill = a.getBoolean(R.styleable.MyRectangleView_bRectangleFill, false);
        textSize = a.getDimension(R.styleable.MyRectangleView_rectangletextSize, getResources().getDimensionPixelSize(R.dimen.fourteen_text_size));
        // The TypedArray has to be recycled only after every attribute has been read.
        a.recycle();
    }

    public void setRectangleColor(int color) {
        this.rectangleColor = color;
    }
    public void settextStr(String textStr) {
        this.textStr = textStr;
    }
    public void setbFill(boolean bFill) {
        this.bFill = bFill;
    }
    public void settextColor(int textColor) {
        this.textColor = textColor;
    }

    //绘制圆角矩形和居中文本
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //定义画笔
        Paint paintRect = new Paint();
        paintRect.setColor(rectangleColor); //画笔颜色

        //定义形状
        if(bFill) {
            paintRect.setStyle(Paint.Style.FILL); //填充
        }
        else {
            paintRect.setStyle(Paint.Style.STROKE); //空心效果
        }
        paintRect.setAntiAlias(true);  //设置抗锯齿
        // The stroke is centred on the path. With a width of 2, the 1px inset on each side below
        // keeps the whole outline inside the view bounds.
        paintRect.setStrokeWidth(2F); //设置空心边框宽度


        //绘制矩形
        float left = 1F, top =1F , right = getWidth()-1F, bottom = getHeight()-1F;
        RectF oval = new RectF(left,top,right,bottom);//第一个点为左上角，第二个点为右下角

        // The same footer_padding dimension is used as both the x and y corner radius, so the
        // corners are circular.
        canvas.drawRoundRect(oval, (float)getResources().getDimensionPixelSize(R.dimen.footer_padding), (float)getResources().getDimensionPixelSize(R.dimen.footer_padding), paintRect);

        Paint paintText = new Paint();

        //文本颜色
        paintText.setColor(textColor);
        //设置抗锯齿，使曲线圆滑
        paintText.setAntiAlias(true);
        //设置文字对齐方式
        paintText.setTextAlign(Paint.Align.CENTER);

        paintText.setTextSize(textSize);

        //居中显示
        int xPos = (canvas.getWidth() / 2); //x轴取画布中点
        // ascent is negative and descent positive. For ascent -14 and descent 4, (4 + -14) / 2 =
        // -5, so the baseline sits 5px below the centre and the glyphs end up vertically centred.
        int yPos = (int)((canvas.getHeight() / 2) - ((paintText.descent() + paintText.ascent()) / 2)) ; //y轴取画布中点，再按文字高度修正基线
        //绘制文本
        canvas.drawText(textStr,xPos,yPos,paintText);

    }
}

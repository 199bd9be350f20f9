/*
 * Draws a circular remote-control pad with four direction sectors and a center OK button, and
 * turns touches into listener callbacks. Style attributes read in the constructor set the sector
 * angle and the text style. onSizeChanged then builds, in coordinates centered on the view, four
 * pie slices plus a center circle; each gets a Path for drawing, a Region for hit testing and a
 * Paint for highlighting, stored at matching indices in three lists. onDraw translates the canvas
 * to the center and paints layered shapes and bitmaps. Touch handling records the touched index in
 * seleced, fills that region with a gradient, and on ACTION_UP fires the matching callback through
 * remoteClickAction.
 */
package com.tordevo.yuelianjia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.tordevo.yuelianjia.R;

import java.util.ArrayList;
import java.util.List;

public class RemoteControllerView extends View {
    private static final String TAG = "RemoteControllerView";


    /**
     * Sweep in degrees of the right and left sectors, taken from rcv_oval_degree; the top and
     * bottom sectors share what remains of 360.
     */
    private int rcvDegree;
    private int rcvTextColor;
    private int rcvTextSize;
    private int rcvViewHeight;//view高度
    private int rcvViewWidth;//view宽度
    private Point textPointInView;//文字的绘制起始点坐标(Baseline不是左下角)

    private RectF ovalRectF;//外围图形矩形
    private Paint mOutShadowPaint;//环境阴影区域
    private Paint mOutCirclePaint;//外围弧颜
    private Paint mInCirclePaint;//内圆颜
    private Paint mCenterCirclePaint;//中心图形画笔
    private Paint rcvTextPaint;//文字

    /**
     * ovalPaths, ovalRegions and ovalPaints are parallel lists indexed 0 right, 1 bottom, 2 left,
     * 3 top, 4 center, and are rebuilt on every size change. Drawing and hit testing index all
     * three with one counter, so they must stay equal in length and order.
     */
    private List<Path> ovalPaths;
    private List<Region> ovalRegions;
    private List<Paint> ovalPaints;

    //view中心点
    private Point centerPoint;

    //中心按钮半径(px)
    private float mCenterButtonRadiusPx;
    //文字的Size(px)
    private float mCenterTextRadiusPx;
    //中心边框的直径（px）-半径 = View的最短边 * 比例
    private float mCenterBorderRadiusPx;
    //外界扇形区域的直径（px）-半径 = View的最短边 * 比例
    private float mFunctionAreaRadiusPx;
    //外界小图标的直径（px）-半径 = View的最短边 * 比例
    private float mFunctionSizeRadiusPx;


    //中心按钮占总View的比例
    private float mCenterButtonRadiusPer = 0.25f;
    //文字半径占总View的比例(font-size = 0.068f * View的最短边)
    private float mCenterTextRadiusPer = 0.068f;
    //中心边框占总View的比例
    private float mCenterBorderRadiusPer = 0.35f;
    //外界扇形区域总占比
    private float mFunctionAreaRadiusPer = 0.85f;
    //外界Btn的图标
    private float mFunctionSizeRadiusPer = 0.09f;

    //上下两个扇形的角度
    private int rcvOtherDegree;

    /**
     * Index of the touched region, or -1 for none. It picks the highlighted paint, switches the
     * center bitmap to its active form when 4, and chooses the listener callback.
     */
    private int seleced = -1;//0,右，1，下，2，左，3，上，4，中心

    private OnRemoteControllerClickListener remoteControllerClickListener;

    public interface OnRemoteControllerClickListener {
        public void topClick();

        public void bottomClick();

        public void leftClick();

        public void rightClick();

        public void centerOkClick();
    }

    /**
     * Fallback size in dp, used for a side whose measure spec is not EXACTLY.
     */
    private static final float DEF_VIEW_SIZE = 320;

    public RemoteControllerView(Context context) {
        this(context, null);
    }

    public RemoteControllerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttribute must run before initPaints, because the text paint is built from
        // rcvTextColor and rcvTextSize.
        initAttribute(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // All geometry depends on the real size, so centerPoint and the three lists stay null
        // until the first size change; onDraw and onTouchEvent assume that has happened.
        centerPoint = new Point(w / 2, h / 2);

        // Every size scales from the shorter side. At 800x800 px, for example, the center button
        // is 200 px, the border circle 280 px, the sector disc 680 px across (radius 340), each
        // icon 72 px and the text 54.4 px. These fields hold diameters, and every use halves them.
        mCenterButtonRadiusPx = Math.min(w, h) * mCenterButtonRadiusPer;
        mCenterBorderRadiusPx = Math.min(w, h) * mCenterBorderRadiusPer;
        mFunctionAreaRadiusPx = Math.min(w, h) * mFunctionAreaRadiusPer;
        mFunctionSizeRadiusPx = Math.min(w, h) * mFunctionSizeRadiusPer;

        mCenterTextRadiusPx = Math.min(w, h) * mCenterTextRadiusPer;

        //添加要绘制的扇形和中心区域的路径
        ovalPaths = new ArrayList<>();
        ovalRegions = new ArrayList<>();
        ovalPaints = new ArrayList<>();

        rcvViewWidth = w;
        rcvViewHeight = h;

        // The text size has to be set before measuring, since the centered point depends on it;
        // this also replaces the rcv_text_size value applied in initPaints.
        rcvTextPaint.setTextSize(mCenterTextRadiusPx);
        // A width and height of 0 center the text on the origin, which becomes the view's center
        // after onDraw's translate.
        textPointInView = getTextPointInView(rcvTextPaint, "OK",0, 0);


        //初始化区域
        ovalRectF = new RectF(
                -mFunctionAreaRadiusPx / 2,
                -mFunctionAreaRadiusPx / 2,
                mFunctionAreaRadiusPx / 2,
                mFunctionAreaRadiusPx / 2
        );
        //注意：0度为右边的水平线。
        float startAngle;
        float sweepAngle;
        for (int j = 0; j < 4; j++) {
            Region region = new Region();
            Path ovalPath = new Path();

            //绘制第j个canvas圆弧
            //每个扇形要偏移半个扇形，就是整体绘图偏移半个扇形-启始角度就是-半个扇形
            sweepAngle = j % 2 == 0 ? rcvDegree : rcvOtherDegree;
            // Angles are in degrees, clockwise from the positive x axis because y grows downward.
            // With rcvDegree 100 and rcvOtherDegree 80 the slices are 0: -50..50 (right), 1:
            // 50..130 (bottom), 2: 130..230 (left) and 3: 230..310 (top), which closes the circle.
            // rcvDegree / 2 is integer division, so an odd rcvDegree loses half a degree.
            switch (j) {
                case 0:
                    startAngle = -rcvDegree / 2;
                    Log.e(TAG, "onSizeChanged: 画画的杰西，画第0个" + startAngle);
                    break;
                case 1:
                    startAngle = rcvDegree / 2;
                    Log.e(TAG, "onSizeChanged: 画画的杰西，画第1个" + startAngle);
                    break;
                case 2:
                    startAngle = rcvOtherDegree + rcvDegree / 2;
                    Log.e(TAG, "onSizeChanged: 画画的杰西，画第2个" + startAngle);
                    break;
                case 3:
                    startAngle = rcvOtherDegree + rcvDegree + rcvDegree / 2;
                    Log.e(TAG, "onSizeChanged: 画画的杰西，画第3个" + startAngle);
                    break;
                default:
                    startAngle = 0;
                    break;
            }
            ovalPath.moveTo(0, 0);
            ovalPath.addArc(ovalRectF, startAngle, sweepAngle);
            // The line back to the origin and close() turn the arc into a closed pie slice.
            ovalPath.lineTo(0, 0);
            ovalPath.close();


            RectF r = new RectF();
            ovalPath.computeBounds(r, true);
            // Region.setPath needs a clip region, and the path's own bounds keep the whole slice.
            // The region stays in origin-centered coordinates, so touch points must be shifted by
            // centerPoint before contains is called.
            region.setPath(ovalPath, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));

            ovalPaths.add(ovalPath);
            ovalRegions.add(region);
            // Sectors start fully transparent and only show once a touch gives them a shader and
            // an opaque color.
            ovalPaints.add(creatPaint(Color.parseColor("#00000000"), 0, Paint.Style.FILL, 2));
        }
        //绘制中心区域
        Region region = new Region();
        Path ovalPath = new Path();
        // The center circle is added last, at index 4, so it is drawn over the slices and wins hit
        // tests where it overlaps them.
        ovalPath.addCircle(0, 0, mCenterBorderRadiusPx / 2, Path.Direction.CW);
        RectF r = new RectF();
        ovalPath.computeBounds(r, true);
        region.setPath(ovalPath, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));

        ovalPaths.add(ovalPath);
        ovalRegions.add(region);
        ovalPaints.add(creatPaint(Color.parseColor("#FFFFFFFF"), 0, Paint.Style.FILL, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //宽：wrap_content or unspecified 时使用默认尺寸
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            // AT_MOST (wrap_content) and UNSPECIFIED are both replaced by an exact 320 dp, for
            // example 800 px at a density of 2.5. The AT_MOST limit itself is not consulted.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEF_VIEW_SIZE, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        //高：wrap_content or unspecified 时使用默认尺寸
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEF_VIEW_SIZE, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later draws cover earlier ones: shadow disc, sector disc, region paths, inner circle,
        // center bitmap, direction icons, then the OK label.
        super.onDraw(canvas);
        //centerPoint为View的中心，画布的左上角的初始坐标（绝对坐标系）
        canvas.translate(centerPoint.x, centerPoint.y);//画布移动整个坐标系从0,0到centerPoint.x,centerPoint.y
        //接下来相对坐标的0，0就是中心点了，所有绘制都基于偏移后的坐标

        /**
         * 画影圈
         */
        canvas.drawCircle(0, 0,
                Math.min(rcvViewWidth, rcvViewHeight) / 2, mOutShadowPaint);

        /**
         * 画外圈
         */
        canvas.drawCircle(0, 0,
                mFunctionAreaRadiusPx / 2, mOutCirclePaint);


        // Paints the five region paths in index order. Untouched slices are transparent, a touched
        // slice shows its gradient, and index 4 fills the center circle in white.
        for (int i = 0; i < ovalRegions.size(); i++) {
            canvas.drawPath(ovalPaths.get(i), ovalPaints.get(i));
        }


        /**
         * 画内圈
         */
        canvas.drawCircle(0, 0, mCenterBorderRadiusPx / 2, mInCirclePaint);

        /**
         * 画中心
         */
        drawCenterButton(canvas);

        /**
         * 画外圈4角图标
         */
        drawFunctionButton(canvas);

        /**
         * 画中心文字
         */
        canvas.drawText("OK",
                textPointInView.x,
                textPointInView.y,
                rcvTextPaint);
    }


    public void drawFunctionButton(Canvas canvas) {
        // All four drawables are decoded and rescaled on every draw; nothing is kept between
        // frames.
        Bitmap bitmapTop = BitmapFactory.decodeResource(getResources(), R.drawable.ic_remote_view_top);
        Bitmap bitmapBottom = BitmapFactory.decodeResource(getResources(), R.drawable.ic_remote_view_bottom);
        Bitmap bitmapLeft = BitmapFactory.decodeResource(getResources(), R.drawable.ic_remote_view_left);
        Bitmap bitmapRight = BitmapFactory.decodeResource(getResources(), R.drawable.ic_remote_view_right);

        //top
        int widthBitmapTop = bitmapTop.getWidth();
        int heightBitmapTop = bitmapTop.getHeight();
        //缩放比例
        float scaleWidthTop = mFunctionSizeRadiusPx / widthBitmapTop;
        // Top and bottom icons are scaled to mFunctionSizeRadiusPx wide, with the height following
        // the same factor to keep the aspect ratio; left and right icons are fitted by height
        // instead.
        float scaleHeightTop = scaleWidthTop;
        //取得想要缩放的matrix参数
        Matrix matrixTop = new Matrix();//矩阵变换
        matrixTop.postScale(scaleWidthTop, scaleHeightTop);//设置构成该矩阵的比例因子
        Bitmap bmTop = Bitmap.createBitmap(bitmapTop, 0, 0, widthBitmapTop, heightBitmapTop, matrixTop, false);//得到缩放后的新图片
        BitmapShader bmShaderTop = new BitmapShader(bmTop, TileMode.CLAMP, TileMode.CLAMP);
        bmShaderTop.setLocalMatrix(matrixTop);
        // mCenterCirclePaint is rebuilt here and in drawCenterButton on every draw, so the paint
        // created in initPaints only lasts until the first frame.
        mCenterCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The top icon is centered horizontally just inside the rim. In the 800 px example
        // ovalRectF.top is -340 and (int)(72 / 1.3) is 55, so its top edge sits at y = -285.
        mCenterCirclePaint.setShader(bmShaderTop);

        //draw bitmap
        canvas.drawBitmap(bmTop,
                (0 - mFunctionSizeRadiusPx / 2),
                ovalRectF.top + (int) (mFunctionSizeRadiusPx / 1.3),
                mCenterCirclePaint);

        //bottom
        int widthBitmapBottom = bitmapBottom.getWidth();
        int heightBitmapBottom = bitmapBottom.getHeight();
        //缩放比例
        float scaleWidthBottom = mFunctionSizeRadiusPx / widthBitmapBottom;
        float scaleHeightBottom = scaleWidthBottom;
        //取得想要缩放的matrix参数
        Matrix matrixBottom = new Matrix();//矩阵变换
        matrixBottom.postScale(scaleWidthBottom, scaleHeightBottom);//设置构成该矩阵的比例因子
        Bitmap bmBottom = Bitmap.createBitmap(bitmapBottom, 0, 0, widthBitmapBottom, heightBitmapBottom, matrixBottom, false);//得到缩放后的新图片
        BitmapShader bmShaderBottom = new BitmapShader(bmBottom, TileMode.CLAMP, TileMode.CLAMP);
        bmShaderBottom.setLocalMatrix(matrixBottom);
        mCenterCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The bottom offset of 72 / 0.8 = 90 px leaves room for the icon's own height: its top
        // edge is at 340 - 90 = 250, so a 72 px tall icon ends at 322, inside the 340 px rim.
        mCenterCirclePaint.setShader(bmShaderBottom);

        //draw bitmap
        canvas.drawBitmap(bmBottom,
                (0 - mFunctionSizeRadiusPx / 2),
                ovalRectF.bottom - (int) (mFunctionSizeRadiusPx / 0.8),
                mCenterCirclePaint);


        //left
        int widthBitmapLeft = bitmapLeft.getWidth();
        int heightBitmapLeft = bitmapLeft.getHeight();
        //缩放比例
        float scaleHeightLeft = mFunctionSizeRadiusPx / heightBitmapLeft;
        float scaleWidthLeft = scaleHeightLeft;
        //取得想要缩放的matrix参数
        Matrix matrixLeft = new Matrix();//矩阵变换
        matrixLeft.postScale(scaleWidthLeft, scaleHeightLeft);//设置构成该矩阵的比例因子
        Bitmap bmLeft = Bitmap.createBitmap(bitmapLeft, 0, 0, widthBitmapLeft, heightBitmapLeft, matrixLeft, false);//得到缩放后的新图片
        BitmapShader bmShaderLeft = new BitmapShader(bmLeft, TileMode.CLAMP, TileMode.CLAMP);
        bmShaderLeft.setLocalMatrix(matrixLeft);
        mCenterCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Left mirrors top along the x axis: x = -340 + 55 = -285, centered vertically by half the
        // icon size.
        mCenterCirclePaint.setShader(bmShaderLeft);

        //draw bitmap
        canvas.drawBitmap(bmLeft,
                ovalRectF.left + (int) (mFunctionSizeRadiusPx / 1.3),
                0 - (int) (mFunctionSizeRadiusPx / 2),
                mCenterCirclePaint);


        //right
        int widthBitmapRight = bitmapRight.getWidth();
        int heightBitmapRight = bitmapRight.getHeight();
        //缩放比例
        float scaleHeightRight = mFunctionSizeRadiusPx / heightBitmapRight;
        float scaleWidthRight = scaleHeightRight;
        //取得想要缩放的matrix参数
        Matrix matrixRight = new Matrix();//矩阵变换
        matrixRight.postScale(scaleWidthRight, scaleHeightRight);//设置构成该矩阵的比例因子
        Bitmap bmRight = Bitmap.createBitmap(bitmapRight, 0, 0, widthBitmapRight, heightBitmapRight, matrixRight, false);//得到缩放后的新图片
        BitmapShader bmShaderRight = new BitmapShader(bmRight, TileMode.CLAMP, TileMode.CLAMP);
        bmShaderRight.setLocalMatrix(matrixRight);
        mCenterCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Right mirrors bottom along the x axis: x = 340 - 90 = 250.
        mCenterCirclePaint.setShader(bmShaderRight);
        //draw bitmap
        canvas.drawBitmap(bmRight,
                ovalRectF.right - (int) (mFunctionSizeRadiusPx / 0.8),
                0 - (int) (mFunctionSizeRadiusPx / 2),
                mCenterCirclePaint);
    }

    public void drawCenterButton(Canvas canvas) {

        Bitmap centerBitmap ;
        // The active background is shown only while the center (index 4) is the touched region.
        if (seleced == 4){
            centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_remote_view_center_bg_active);
        }else {
            centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_remote_view_center_bg_inactive);
        }

        //中心背景图
        int widthBitmap = centerBitmap.getWidth();
        int heightBitmap = centerBitmap.getHeight();

        //缩放比例
        float scaleWidth = mCenterButtonRadiusPx / widthBitmap;
        // Width and height are scaled separately to the same target, so the result is always
        // square (200 x 200 px in the 800 px example) whatever the drawable's aspect ratio.
        float scaleHeight = mCenterButtonRadiusPx / heightBitmap;

        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();//矩阵变换
        matrix.postScale(scaleWidth, scaleHeight);//设置构成该矩阵的比例因子
        Bitmap bm = Bitmap.createBitmap(centerBitmap, 0, 0, widthBitmap, heightBitmap, matrix, false);//得到缩放后的新图片

        BitmapShader bmShader = new BitmapShader(bm, TileMode.CLAMP, TileMode.CLAMP);
        bmShader.setLocalMatrix(matrix);
        mCenterCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterCirclePaint.setShader(bmShader);
        mCenterCirclePaint.setColor(Color.WHITE);

        canvas.drawBitmap(bm,
                0 - mCenterButtonRadiusPx / 2,
                0 - mCenterButtonRadiusPx / 2,
                mCenterCirclePaint);


        //center text
        canvas.drawText("OK",
                0 - mCenterButtonRadiusPx / 2,
                0 - mCenterButtonRadiusPx / 2,
                mCenterCirclePaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer-index bits, so secondary-pointer events match none of these
        // cases; they fall to default, which consumes them without hit testing. DOWN and MOVE
        // break out to the hit test below, while UP returns early.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                //给个震动提示。
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // vibrate(long) needs the VIBRATE permission declared in the manifest.
                vibrator.vibrate(40);
                break;
            case MotionEvent.ACTION_UP:
                // A transparent color is enough to hide the highlight, because a paint with a
                // shader still takes its alpha from its color.
                if (seleced != -1) {
                    Paint paint = ovalPaints.get(seleced);
                    paint.setColor(Color.parseColor("#00000000"));
                }
                // The callback has to fire before seleced is reset, since remoteClickAction reads
                // it.
                remoteClickAction();

                seleced = -1;
                invalidate();
                return true;
            default:
                return true;
        }

        Log.e(TAG, "onTouchEvent: " + event.getAction());
        //触摸点相对于View中心的坐标
        float x1 = event.getX() - centerPoint.x;
        // Subtracting the center moves the touch into the origin-centered coordinates the regions
        // were built in; the int casts below truncate toward zero.
        float y1 = event.getY() - centerPoint.y;

        // seleced is not cleared before this loop, so a touch outside every region, such as in a
        // corner of the square view, leaves its previous value in place.
        for (int i = 0; i < ovalRegions.size(); i++) {
            // The loop keeps going after a hit, so where regions overlap the higher index wins. A
            // point 50 px right of center lies in both sector 0 and the center circle (radius 140
            // in the 800 px example), and seleced ends as 4.
            if (ovalRegions.get(i).contains((int) x1, (int) y1)) {
                seleced = i;
            } else {
                //未选中的区域恢复透明
                ovalPaints.get(i).setColor(Color.parseColor("#00000000"));
            }
        }

        //选中区域填充渐变
        if (seleced != -1) {
            Paint paint = ovalPaints.get(seleced);
            Rect r = ovalRegions.get(seleced).getBounds();
            int[] colors = new int[]{Color.parseColor("#00FFFFFF"), Color.parseColor("#80FFFFFF")};
            float[] positions = new float[]{0.2f, 1.0f};
            // Each gradient runs across the slice's bounds and brightens toward the rim. Sectors 0
            // and 1 go from the first color to the second as x or y grows; 2 and 3 swap the colors
            // because their rim is on the low side. The ramp spans 20% to 100% of the bounds, so
            // sector 0, bounded from x 0 to 340, stays clear out to x 68. The center (4) gets no
            // shader.
            switch (seleced) {
                case 0:
                    paint.setShader(new LinearGradient(r.left, 0, r.right, 0, colors, positions, Shader.TileMode.CLAMP));
                    break;
                case 1:
                    paint.setShader(new LinearGradient(0, r.top, 0, r.bottom, colors, positions, Shader.TileMode.CLAMP));
                    break;
                case 2:
                    colors = new int[]{Color.parseColor("#80FFFFFF"), Color.parseColor("#00FFFFFF")};
                    paint.setShader(new LinearGradient(r.left, 0, r.right, 0, colors, positions, Shader.TileMode.CLAMP));
                    break;
                case 3:
                    colors = new int[]{Color.parseColor("#80FFFFFF"), Color.parseColor("#00FFFFFF")};
                    paint.setShader(new LinearGradient(0, r.top, 0, r.bottom, colors, positions, Shader.TileMode.CLAMP));
                    break;
            }

            // An opaque color lets the shader draw at full strength until a later event resets it
            // to transparent.
            paint.setColor(Color.WHITE);
        }

        invalidate();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // onTouchEvent runs here first, then the selection is cleared, and
        // super.dispatchTouchEvent passes the event to onTouchEvent again when no touch listener
        // consumes it. On ACTION_UP the listener fires during this first call, since by the second
        // call seleced is already -1. After DOWN or MOVE, the second call reapplies the highlight
        // and the selection.
        onTouchEvent(event);
        Log.e(TAG, "dispatchTouchEvent: ");
        //还原背景还原所有状态，防止跟随觸摸结束，不然onTouch监听不到ACTION_UP事件，画面会错乱。
        if (seleced != -1) {
            Paint paint = ovalPaints.get(seleced);
            paint.setColor(Color.parseColor("#00000000"));
        }

        seleced = -1;
        invalidate();
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取选中图标处理
     */
    private void remoteClickAction() {
        // Without a listener, touches still highlight regions but nothing is called.
        if (remoteControllerClickListener != null) {
            // Maps the region index to a direction: 0 right, 1 bottom, 2 left, 3 top, 4 center. -1
            // or any other value fires nothing.
            switch (seleced) {
                case 0:
                    remoteControllerClickListener.rightClick();
                    break;
                case 1:
                    remoteControllerClickListener.bottomClick();
                    break;
                case 2:
                    remoteControllerClickListener.leftClick();
                    break;
                case 3:
                    remoteControllerClickListener.topClick();
                    break;
                case 4:
                    remoteControllerClickListener.centerOkClick();
                    break;
            }
        }
    }

    /**
     * 初始化 attribute
     */
    private void initAttribute(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        //TypeArray
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RemoteControllerView, defStyleAttr, R.style.def_remote_controller);
        // getIndexCount covers only the attributes that received a value from the XML or the
        // styles; every other field keeps its default of 0.
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            //按 RemoteControllerView 样式属性的下标区分
            switch (attr) {
                case R.styleable.RemoteControllerView_rcv_text_color:
                    rcvTextColor = ta.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.RemoteControllerView_rcv_text_size:
                    rcvTextSize = ta.getDimensionPixelSize(attr, 0);
                    break;
                case R.styleable.RemoteControllerView_rcv_oval_degree:
                    rcvDegree = ta.getInt(attr, 0);
                    // The remaining 360 degrees are split between top and bottom, so rcvDegree 100
                    // gives 80; above 180 the result is negative. This runs only here, so without
                    // rcv_oval_degree both angles stay 0 and every slice has zero sweep.
                    rcvOtherDegree = (int) ((360 - rcvDegree * 2) / 2f);
                    break;
                default:
                    break;
            }
        }
        // recycle hands the TypedArray back to its pool, so ta must not be used afterwards.
        ta.recycle();

    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        /**
         * 画影圈
         */
        mOutShadowPaint = creatPaint(Color.parseColor("#1A326AFF"), 0, Paint.Style.FILL, 0);

        /**
         * 画外圈
         */
        mOutCirclePaint = creatPaint(Color.parseColor("#B3326AFF"), 0, Paint.Style.FILL, 0);

        /**
         * 画内圈
         */
        mInCirclePaint = creatPaint(Color.parseColor("#FFFFFF"), 0, Paint.Style.FILL, 0);

        //初始化中心组件画笔
        mCenterCirclePaint = new Paint();

        //初始化动态文字画笔
        rcvTextPaint = creatPaint(rcvTextColor, rcvTextSize, Paint.Style.FILL, 0);
    }

    /**
     * 创建绘图Paint
     *
     * @param paintColor 颜色
     * @param lineWidth  宽度
     * @param textSize   文字大小
     * @param style      样式
     * @return Paint
     */
    private Paint creatPaint(int paintColor, int textSize, Paint.Style style, int lineWidth) {
        // Arguments follow the signature order: color, text size, style, stroke width. The sector
        // paints pass 2 as the stroke width, which matters only if their style is ever changed
        // from FILL.
        Paint paint = new Paint();
        paint.setColor(paintColor);          //设置颜色
        paint.setAntiAlias(true);          //抗锯齿
        paint.setStrokeWidth(lineWidth);
        paint.setDither(true);             //图像抖动处理
        paint.setTextSize(textSize);     //设置文字大小
        paint.setStyle(style);       //设置样式
        paint.setStrokeCap(Paint.Cap.SQUARE);  //设置线段断点形状"
        paint.setStrokeJoin(Paint.Join.MITER); //设置两直线相交处的样式
        return paint;
    }


    /**
     * 获取要绘制的文字要用到的坐标，使其在给定区域中的水平和垂直都居中(注意：此点并不是文字绘制起始点Point的左下角)
     *
     * @param textPaint 文字画笔
     * @param textDesc  要绘制的文字信息
     * @param w         区域宽度
     * @param h         区域高度
     * @return 文字居中的坐标
     */
    private Point getTextPointInView(Paint textPaint, String textDesc, int w, int h) {
        //先判断要显示的文字是否为null
        if (textDesc == null) {
            return null;
        } else {
            Point point = new Point();

            //获取文字的宽度
            int textWidth = (int) textPaint.measureText(textDesc);
            //获取文字的高度
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // The text height runs from the font's top to its descent, rounded up. The baseline y
            // is h/2 + height/2 - height/4 in integer steps: with w = h = 0, a width of 80 and a
            // height of 70, the point is (-40, 35 - 17 = 18), so the label is centered
            // horizontally and sits just below the origin.
            int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
            //确定文字绘制的左下角点
            point.set((w - textWidth) / 2, h / 2 + textHeight / 2 - textHeight / 4);
            return point;
        }
    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks but not the highlighting.
     */
    public void setRemoteControllerClickListener(OnRemoteControllerClickListener remoteControllerClickListener) {
        this.remoteControllerClickListener = remoteControllerClickListener;
    }
}

package com.brirotra.smarthome.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirotra.smarthome.R;

/**
 * 拾色器控件
 */
public class ColorPickerView extends View {

	private float mLeftBitmapRadius;// 左边选择位置的半径
	private PointF mLeftSelectPoint;// 左边选择点
	private OnColorChangedListener mChangedListener;// 颜色改变监听事件
	private Paint mBitmapPaint;
	private Bitmap mLeftBitmap;// 左边按钮的浮于上方背景图片
	private Bitmap mLeftBitmap2;
	private Bitmap mGradualChangeBitmap;// 左边渐变位图
	private int LEFT_WIDTH;
	private int mWidth, mHeight;
	private Context mContext;
	private boolean mLeftMove = false;
	private float[] pointBuffer = new float[2];
	private final int FIRST_BLOCK = 0;// 第一块区域(从-x轴开始，顺时针排序)
	private final int SECOND_BLOCK = 1;// 第二块区域
	private final int THIRD_BLOCK = 2;// 第三块区域
	private final int FORTH_BLOCK = 3;// 第四块区域

	public static String hexColor = "";// 十六进制颜色值

	/**
	 * 中间圆心的坐标
	 */
	public double corePositionX;
	public double corePositionY;

	private Bitmap bitmapTemp;
	int newWidgth;// 色板图片的宽度像素大小
	int newHeigh;// 色板图片的高度像素大小
	// 当前颜色
	public static int ColorText = 0;

	private boolean isReset = false;
	
	public interface OnColorChangedListener {
		/**
		 * 颜色改变的回调，输出当前选中的颜色int值
		 * 
		 * @param color
		 */
		public void onColorChanged(int color);
	}

	public void setOnColorChangedListenner(OnColorChangedListener l) {
		mChangedListener = l;
	}

	public ColorPickerView(Context context) {
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		bitmapTemp = BitmapFactory.decodeResource(getResources(),
				R.drawable.piccolor);
		mBitmapPaint = new Paint();
		mLeftBitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.piccolor_pick);
		mLeftBitmap2 = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.piccolor_pick);

		mLeftBitmapRadius = mLeftBitmap.getWidth() / 2;
		mLeftSelectPoint = new PointF(0, 0);

		newWidgth = BitmapFactory
				.decodeResource(this.getResources(), R.drawable.piccolor)
				.getWidth();
		newHeigh = BitmapFactory
				.decodeResource(this.getResources(), R.drawable.piccolor)
				.getHeight();

	}
	
	/**
	 * @Title: reset
	 * @Description: 重置颜色选择器
	 * @param isOnline
	 * @return void
	 * @throws
	 */
	public void reset(boolean isOnline){
		this.isReset = true;
		if(isOnline){
			bitmapTemp = BitmapFactory.decodeResource(getResources(), R.drawable.piccolor);
		}else{
			bitmapTemp = BitmapFactory.decodeResource(getResources(), R.drawable.piccolor_offline);
		}
		
		invalidate();
	}

	/**
	 * 绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(getGradual(), null, new Rect(0, 0, LEFT_WIDTH,
				mHeight), mBitmapPaint);

		if (!mLeftMove) {
			if (checkIfOutOfBound(mLeftSelectPoint.x, mLeftSelectPoint.y)) {
				float[] point = getPoint(mLeftSelectPoint.x,
						mLeftSelectPoint.y);
				canvas.drawBitmap(mLeftBitmap, point[0] - mLeftBitmapRadius,
						point[1] - mLeftBitmapRadius, mBitmapPaint);
			} else {
				canvas.drawBitmap(mLeftBitmap, mLeftSelectPoint.x
						- mLeftBitmapRadius, mLeftSelectPoint.y
						- mLeftBitmapRadius, mBitmapPaint);
			}
		} else {
			if (checkIfOutOfBound(mLeftSelectPoint.x, mLeftSelectPoint.y)) {
				float[] point = getPoint(mLeftSelectPoint.x,
						mLeftSelectPoint.y);
				canvas.drawBitmap(mLeftBitmap, point[0] - mLeftBitmapRadius,
						point[1] - mLeftBitmapRadius, mBitmapPaint);
			} else {
				canvas.drawBitmap(mLeftBitmap, mLeftSelectPoint.x
						- mLeftBitmapRadius, mLeftSelectPoint.y
						- mLeftBitmapRadius, mBitmapPaint);
			}

		}
	}
	
	/**
	 * @Title: checkIfOutOfBound
	 * @Description: 判断小圆有没有滑出界
	 * @param currentX
	 * @param currentY
	 * @return boolean
	 * @throws
	 */
	public boolean checkIfOutOfBound(float currentX, float currentY) {
		if (Math.sqrt((corePositionX - currentX) * (corePositionX - currentX)
				+ (corePositionY - currentY) * (corePositionY - currentY))
				+ mLeftBitmapRadius > mWidth / 2) {
			return true;
		}
		return false;
	}

	/**
	 * 测量，视图宽高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			mWidth = widthSize;
		} else {
			mWidth = newHeigh;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			mHeight = heightSize;
		} else {
			mHeight = newHeigh;
		}
		LEFT_WIDTH = mWidth;
		setMeasuredDimension(mWidth, mHeight);
		if (corePositionX != mWidth / 2) {
			mLeftSelectPoint.x = mWidth / 2;
			mLeftSelectPoint.y = mWidth / 2;
		}
		corePositionX = mWidth / 2;
		corePositionY = mWidth / 2;
	}

	/**
	 * 处理相应触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mLeftMove = true;
			proofLeft(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:

			ColorText = getLeftColor(x, y);// 保存当前触摸点的颜色

			mLeftMove = false;
			invalidate();
			if (mChangedListener != null)// 如果颜色改变接口不为空，就进行回调
			{
				mChangedListener.onColorChanged(ColorText);
			}
			break;
		}
		return true;
	}

	/**
	 * 获取所渐变的位图
	 */
	private Bitmap getGradual()
	{
		if (mGradualChangeBitmap == null || mGradualChangeBitmap.isRecycled() || isReset) {
			isReset = false;
			Paint line = new Paint();
			line.setStrokeWidth(1);
			mGradualChangeBitmap = Bitmap.createBitmap(LEFT_WIDTH, mHeight,
					Bitmap.Config.RGB_565);
			mGradualChangeBitmap.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(mGradualChangeBitmap);
			if (!bitmapTemp.isRecycled()) {
				canvas.drawBitmap(bitmapTemp, null, new Rect(0, 0, LEFT_WIDTH,
						mHeight), mBitmapPaint);
			}
		}
		return mGradualChangeBitmap;
	}

	/**
	 * 检查是否符合要求
	 */
	private void proofLeft(float x, float y) {
		if (x < 0) {
			mLeftSelectPoint.x = 0;
		} else if (x > LEFT_WIDTH) {
			mLeftSelectPoint.x = LEFT_WIDTH;
		} else {
			mLeftSelectPoint.x = x;
		}

		if (y < 0) {
			mLeftSelectPoint.y = 0;
		} else if (y > 0 + mHeight) {
			mLeftSelectPoint.y = 0 + mHeight;
		} else {
			mLeftSelectPoint.y = y;
		}

	}

	/**
	 * 获取左按钮选择块的颜色
	 */
	private int getLeftColor(float x, float y) {
		Bitmap temp = getGradual();
		int color = 0;
		double currentX = x;
		double currentY = y;

		if (checkIfOutOfBound(x, y)) {
			float[] point = getPoint(x, y);
			currentX = point[0];
			currentY = point[1];
			color = temp.getPixel((int) currentX, (int) currentY);
		} else {
			color = temp.getPixel((int) x, (int) y);
		}
		return color;
	}
	
	/**
	 * @Title: getPoint
	 * @Description: 根据触屏点返回一点，刚好落在可拖动的圆与中间色板的直径上
	 * @param currentX
	 * @param currentY
	 * @return
	 * float[]
	 * @throws
	 */
	public float[] getPoint(double currentX, double currentY) {
		double temp = Math.sqrt((corePositionX - currentX) * (corePositionX - currentX)
				+ (corePositionY - currentY) * (corePositionY - currentY)); // 从中新到目标点的距离
		double dX = Math.abs(corePositionX - currentX) / temp
				* (mWidth / 2 - mLeftBitmapRadius); // 从中新到目标点的x方向距离
		temp = Math.sqrt((corePositionX - currentX) * (corePositionX - currentX)
				+ (corePositionY - currentY) * (corePositionY - currentY));
		double dY = Math.abs(corePositionY - currentY) / temp
				* (mWidth / 2 - mLeftBitmapRadius); // 从中新到目标点的y方向距离

		float posx = 0;
		float posy = 0;
		int checkWhichKuai = checkWhichBLock(currentX, currentY);// 确定是哪一块，坐标系从-x轴开始，顺时针排序
		switch (checkWhichKuai) {
		case FIRST_BLOCK:
			posx = (float) (corePositionX - dX);
			posy = (float) (corePositionY - dY);
			break;
		case SECOND_BLOCK:
			posx = (float) (corePositionX + dX );
			posy = (float) (corePositionY - dY);
			break;
		case THIRD_BLOCK:
			posx = (float) (corePositionX + dX);
			posy = (float) (corePositionY + dY );
			break;
		case FORTH_BLOCK:
			posx = (float) (corePositionX - dX);
			posy = (float) (corePositionY + dY );
			break;
		default:
			break;
		}
		this.pointBuffer[0] = posx;
		this.pointBuffer[1] = posy;
		return this.pointBuffer;

	}
	
	/**
	 * @Title: checkWhichBLock
	 * @Description: 判断触摸点在哪一个区域
	 * @param x
	 * @param y
	 * @return
	 * int
	 * @throws
	 */
	public int checkWhichBLock(double x, double y) {
		if (x < corePositionX && y < corePositionY) {
			return FIRST_BLOCK;
		} else if (x >= corePositionX && y <= corePositionY) {
			return SECOND_BLOCK;
		} else if (x > corePositionX && y > corePositionY) {
			return THIRD_BLOCK;
		} else if (x <= corePositionX && y >= corePositionY) {
			return FORTH_BLOCK;
		} else {
			return -1;
		}
	}
}

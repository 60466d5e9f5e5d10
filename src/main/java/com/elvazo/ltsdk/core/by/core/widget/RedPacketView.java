/*
 * Draws a timed rain of images that fall, or rise with a sideways swing, and reports taps on them.
 * startAnimation clears old state, decodes the image files into square bitmaps, builds
 * redPacketCount packets and starts a ValueAnimator. Its per-frame callback moves packets by
 * wall-clock time and invalidates, onDraw paints the packets, and onTouchEvent hit-tests them. The
 * run ends itself once animTime has passed, releasing all bitmaps. onMeasure supplies the size,
 * which also sets bitmapSize and each packet's layout.
 */
package com.elvazo.ltsdk.core.by.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elvazo.ltsdk.core.by.basic.device.BYDevice;
import com.elvazo.ltsdk.core.by.basic.util.BYStringUtil;
import com.elvazo.ltsdk.core.by.util.DeviceUtil;
import com.elvazo.ltsdk.core.by.util.Logger;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class RedPacketView extends View {
    /**
     * Read by startAnimation as the number of packets to build, so set it before starting.
     */
    public int redPacketCount;
    /**
     * 1 makes packets rise with a swing; any other value makes them fall with drift and rotation.
     */
    public int animMode;
    /**
     * Run length in milliseconds from startTime; setAnimTime accepts only 1 to 5000.
     */
    public int animTime = 5000;
    private ValueAnimator animator;
    private long lastFrameTime;
    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    /**
     * Edge of the square each image is scaled to; it stays 260 until refreshLayout sees a width of
     * at least 374 px, since int(width / 3.7) must exceed 100.
     */
    private int bitmapSize = 260;
    private long startTime;
    private final ArrayList<RedPacket> packets = new ArrayList<>();
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private OnRedPacketClickListener clickListener;

    public RedPacketView(Context context) {
        super(context);
        init();
    }

    private RedPacket findPacketAt(final float x, final float y) {
        try {
            // Searches from the last packet back, the reverse of onDraw's order, so the packet
            // painted on top wins where packets overlap.
            for (int i = packets.size() - 1; i >= 0; i--) {
                if (packets.get(i).contains(x, y)) {
                    return packets.get(i);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs before each start so a restart keeps no old images, and on stop so onDraw then paints
     * nothing.
     */
    private void releaseResources() {
        try {
            for (RedPacket packet : packets) {
                packet.recycle();
            }
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
            packets.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void init() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);
        animator = ValueAnimator.ofFloat(0f, 1f);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (DeviceUtil.isPortrait(getContext())) {
            viewWidth = BYDevice.getSWValue();
            viewHeight = BYDevice.getSHValue();
        } else {
            viewWidth = BYDevice.getSHValue();
            viewHeight = BYDevice.getSWValue();
        }
        setupAnimator();
    }

    private void setupAnimator() {
        try {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Motion follows the clock, not the animator's fraction; the 30 ms duration
                    // and interpolator only keep this callback running each frame.
                    long currentTime = System.currentTimeMillis();
                    long totalTime = currentTime - startTime;
                    if (totalTime > animTime) {
                        Logger.info("\u3010BYRedPacketView\u3011 \u7ea2\u5305\u96e8\u5230\u8fbe\u6301\u7eed\u65f6\u95f4\uff0c\u7ed3\u675f\u52a8\u753b");
                        stopAnimation();
                        return;
                    }
                    // Seconds since the previous frame; e.g. a 30 ms gap gives 0.03, so a speed of
                    // 600 moves a packet 18 px.
                    float deltaTime = (currentTime - lastFrameTime) / 1000f;
                    // Falls back to the laid-out height when none is known yet, since viewHeight
                    // divides offsetY below.
                    if (viewHeight <= 0) {
                        viewHeight = getHeight();
                    }
                    // Set before the loop, so every packet in this frame shares one deltaTime.
                    lastFrameTime = currentTime;
                    for (int i = 0; i < packets.size(); i++) {
                        // 每个红包按序号错开 460 毫秒出场
                        if (totalTime >= (i + 1) * 460L) {
                            RedPacket redPacket = packets.get(i);
                            long tempOccur = 0;
                            // A packet's first active frame only records its start and leaves
                            // tempOccur at 0; later frames measure from it to drive the swing
                            // phase.
                            if (redPacket.animStartTime <= 0) {
                                redPacket.animStartTime = System.currentTimeMillis();
                            } else {
                                tempOccur = (System.currentTimeMillis() - redPacket.animStartTime);
                            }
                            float offsetY = redPacket.speed * deltaTime;
                            // Steps along the remaining gap to targetX in proportion to the
                            // vertical step; e.g. offsetY 18, height 1800 and 200 px left gives 2
                            // px, so packets ease toward targetX.
                            float offsetX = offsetY / viewHeight;
                            offsetX *= (redPacket.targetX - redPacket.x);
                            boolean animMode2 = animMode == 1 ? true : false;
                            if (animMode2) {
                                // 向上运动动画
                                redPacket.y -= offsetY;
                                // 定义摆动周期
                                long swingPeriod = 4200; // 毫秒
                                float swingProgress = (float) (tempOccur % swingPeriod) / swingPeriod;

                                // 按摆动进度计算偏移量
                                float stepSize = 4.0f; // 动画步长
                                // At phase 0.25 the first test fails and the second gives 4 *
                                // (0.25 - 0.5) = -1; scaled by bitmapSize * 0.01, which is 2.6 at
                                // 260, that moves the packet 2.6 px left this frame.
                                float swingOffset = swingProgress < 0.25f && swingProgress > 0.0f ? -stepSize * swingProgress :
                                        (swingProgress < 0.5f || swingProgress < 0.75f ? stepSize * (float)(swingProgress - 0.5) :
                                                stepSize * (1.0f - swingProgress));

                                // 累加水平摆动偏移
                                float baseX = 0.0f;
                                redPacket.x += baseX + swingOffset * (bitmapSize * 0.01f);

                                // 检查是否移出屏幕顶部，如果是则重置位置
                                if (redPacket.y < -redPacket.height) {
                                    // Restarts from startX just below the bottom edge, and
                                    // resetting animStartTime restarts the swing phase at 0.
                                    redPacket.x = redPacket.startX;
                                    redPacket.y = viewHeight + redPacket.height;
                                    redPacket.drift = redPacket.nextDrift();
                                    redPacket.animStartTime = System.currentTimeMillis();
                                }
                            } else {
                                //向下动画
                                redPacket.y += offsetY;
                                redPacket.x += offsetX;
                                // Rotation changes only in the falling mode; onDraw applies it
                                // about the packet's center.
                                redPacket.rotation += redPacket.rotationSpeed * deltaTime;


                                if (redPacket.y > viewHeight) {
                                    // 重置位置到屏幕顶部
                                    redPacket.y = -redPacket.height;
                                    redPacket.drift = redPacket.nextDrift();
                                }
                            }
                        }
                    }
                    invalidate();
                }
            });
            // Infinite repeats keep frames coming until stopAnimation cancels the animator.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(30);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills in a missing width the same way init does, then derives bitmapSize (e.g. width 1080
     * gives 291) and passes the size and animMode to every packet. Bitmaps already loaded keep
     * their old size.
     */
    private void refreshLayout() {
        try {
            if (viewWidth <= 0) {
                int screenWidth = DeviceUtil.isPortrait(getContext()) ? BYDevice.getSWValue() : BYDevice.getSHValue();
                if (screenWidth > 0) {
                    viewWidth = screenWidth;
                }
            }
            if (viewWidth > 0) {
                int size = (int) (viewWidth / 3.7);
                if (size > 100) {
                    bitmapSize = size;
                }
            }
            for (RedPacket redPacket : packets) {
                if (redPacket != null) {
                    redPacket.update(viewWidth, viewHeight, animMode);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by users and by the frame callback once animTime passes. Resources are freed first,
     * so the redraw shows an empty view.
     */
    public void stopAnimation() {
        try {
            releaseResources();
            invalidate();
            animator.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadPackets(int count, CopyOnWriteArrayList<String> materialList) {
        try {
            // A null or empty list creates no packets and leaves the view empty.
            if (materialList != null && materialList.size() != 0) {
                int size = materialList.size();
                Logger.debug("\u3010BYRedPacketView\u3011 setRedpacketCount ,materialList size =  " + size + " \uff0c count = " + count);
                for (int i = 0; i < size; i++) {
                    // Each file has its own try, so an undecodable path skips only that image.
                    try {
                        if (BYStringUtil.isNotEmpty(materialList.get(i))) {
                            Bitmap originalBitmap = BitmapFactory.decodeFile(materialList.get(i));
                            Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, bitmapSize, bitmapSize, true);
                            bitmaps.add(bitmap);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Packets cycle through the decoded bitmaps by index, so they can share one; e.g.
                // 3 bitmaps and count 7 give 0, 1, 2, 0, 1, 2, 0.
                for (int i = 0; i < count; i++) {
                    int bitLen = bitmaps.size();
                    int bitPos = i % bitLen;
                    if (bitPos >= bitLen) {
                        bitPos = new Random().nextInt(bitLen - 1);
                    }
                    Logger.debug("\u3010BYRedPacketView\u3011 setRedpacketCount ,bitPos =  " + bitPos);
                    RedPacket packet = new RedPacket(bitmaps.get(bitPos));
                    packet.update(viewWidth, viewHeight, animMode);
                    packets.add(packet);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setAnimTime(int animTime) {
        if (animTime > 5000 || animTime <= 0) {
            return;
        }
        this.animTime = animTime;
    }

    public void startAnimation(CopyOnWriteArrayList<String> materialList) {
        try {
            // The clock fields are set after loading, so decode time counts neither toward
            // animTime nor the first frame's delta.
            releaseResources();
            loadPackets(redPacketCount, materialList);
            lastFrameTime = System.currentTimeMillis();
            startTime = System.currentTimeMillis();
            animator.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            for (int i = 0; i < packets.size(); i++) {
                RedPacket packet = packets.get(i);
                // A new matrix per packet translates it and then rotates about its center, turning
                // the image in place.
                Matrix matrix = new Matrix();
                matrix.postTranslate(packet.x, packet.y);
                matrix.postRotate(packet.rotation,
                        packet.x + packet.width / 2f,
                        packet.y + packet.height / 2f);
                canvas.drawBitmap(packet.bitmap, matrix, paint);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size replaces the init values, and refreshLayout reapplies it.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        refreshLayout();
        Logger.debug("\u3010BYRedPacketView\u3011 onMeasure , mWidth = " + viewWidth + " , mHeight = " + viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Every action over a packet, including press, move and release, gives it a new drift
            // and notifies the listener.
            RedPacket packet = findPacketAt(event.getX(), event.getY());
            if (packet != null) {
                packet.drift = packet.nextDrift();
                if (clickListener != null) {
                    clickListener.onRedPacketClick(this, event);
                }
                Logger.info("\u3010BYRedPacketView\u3011 redPacket onTouchEvent \uff0c motionEvent.getAction() = " + event.getAction());
                // Only hits are consumed; a press that misses returns false, so the rest of that
                // gesture is not delivered to this view.
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface OnRedPacketClickListener {
        void onRedPacketClick(View view, MotionEvent motionEvent);
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        this.clickListener = listener;
    }
}

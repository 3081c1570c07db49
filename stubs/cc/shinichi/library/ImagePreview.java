/*
 * start() copies the image list and builds a pager of Glide-loaded pages, and every page shares
 * one DragClose listener bound to the same dialog.
 */
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BigImageViewPager's ImagePreview (not served): start() opens a full-screen dialog
 * over the given context that pages through the images (loaded by Glide) from the given index,
 * with an "n/total" counter on top. A tap closes it; so does dragging an image down
 * (setEnableDragClose) or up (setEnableUpDragClose) by more than a quarter of its height.
 * It has no download button, so setShowDownButton only keeps the value.
 */
public class ImagePreview {
    private static final ImagePreview instance = new ImagePreview();

    private Context context;
    private int index;
    private boolean enableDragClose;
    private boolean enableUpDragClose;
    private boolean showDownButton = true;
    private List<String> imageList = new ArrayList<>();

    public static ImagePreview getInstance() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        this.enableUpDragClose = enableUpDragClose;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public void start() {
        // The library's start() opens its own preview activity; this stub shows a full-screen
        // Dialog over the given context instead.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final List<String> images = new ArrayList<>(imageList);
        final DragClose dragClose = new DragClose(dialog, enableDragClose, enableUpDragClose,
                ViewConfiguration.get(context).getScaledTouchSlop());

        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A plain ImageView, so unlike the library's previews these pages cannot be
                // pinch-zoomed.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnTouchListener(dragClose);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(images.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });

        final TextView indexTv = new TextView(context);
        indexTv.setTextColor(Color.WHITE);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indexTv.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(index, false);
        indexTv.setText((pager.getCurrentItem() + 1) + "/" + images.size());

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(indexTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }

    /** Moves the touched image with a vertical drag; closes on a tap or a long enough drag. */
    private static class DragClose implements View.OnTouchListener {
        private final Dialog dialog;
        private final boolean down;
        private final boolean up;
        private final int touchSlop;
        private float downY;

        DragClose(Dialog dialog, boolean down, boolean up, int touchSlop) {
            this.dialog = dialog;
            this.down = down;
            this.up = up;
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (dy > 0 && down || dy < 0 && up) {
                        v.setTranslationY(dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(dy) < touchSlop || Math.abs(v.getTranslationY()) > v.getHeight() / 4f) {
                        dialog.dismiss();
                    } else {
                        v.setTranslationY(0);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setTranslationY(0);
                    return true;
            }
            return false;
        }
    }
}

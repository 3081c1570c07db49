/*
 * Feeds a game-detail banner RecyclerView with a mix of image and video slides built from
 * BannerInfo items. getItemViewType maps each item to a layout. Items of type 1 become image rows,
 * laid out according to the bannerStyle passed to the constructor, and every other type becomes a
 * video row. Video rows configure a SampleCoverVideo player with its cover, play position,
 * fullscreen handling and mute callbacks. Image rows load through GlideUtils and, on tap, open an
 * ImagePreview gallery of all image-type banners starting at the tapped one. The activity passed
 * in is used by both holders for fullscreen playback and for the preview.
 */
package com.app.xiangwan.ui.detail.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.common.view.SampleCoverVideo;
import com.app.xiangwan.entity.BannerInfo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.ArrayList;
import java.util.List;

public class DetailBannerAdapter3 extends RecyclerView.Adapter<BaseViewHolder<BannerInfo>> {

    private Activity activity;
    private List<BannerInfo> bannerInfoList;
    private LayoutInflater layoutInflater;

    private OnItemClickListener onItemClickListener;
    /**
     * Only the value 1 is checked. Style 1 selects the small-image layout for image banners, and
     * any other value selects the big-image layout.
     */
    private int bannerStyle;

    public DetailBannerAdapter3(Activity activity, List<BannerInfo> bannerInfoList, int style) {
        this.activity = activity;
        this.bannerInfoList = bannerInfoList;
        this.bannerStyle = style;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public BaseViewHolder<BannerInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 is a small image, 2 a big image, and anything
        // else (0) a video. The two image types share ImageViewHolder and differ only in the
        // layout they inflate.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.game_detail_banner_small_img_item, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.game_detail_banner_big_img, parent, false);
            return new ImageViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.game_detail_banner_video_item, parent, false);
            return new VideoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<BannerInfo> holder, int position) {
        holder.bind(bannerInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return bannerInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with bannerStyle 2, an item of type 1 gets view type 2 (big image), while an
        // item of type 2 falls through to view type 0 (video).
        if (bannerInfoList.get(position).getType() == 1) {
            if (bannerStyle == 1) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    class VideoViewHolder extends BaseViewHolder<BannerInfo> {

        private SampleCoverVideo normalGSYVideoPlayer;

        public VideoViewHolder(View itemView) {
            super(itemView);

            normalGSYVideoPlayer = itemView.findViewById(R.id.video_item_player);
        }

        @Override
        public void bind(BannerInfo bannerInfo) {
            super.bind(bannerInfo);

            // The cover is loaded from the video URL, since this code passes no separate image for
            // video banners.
            normalGSYVideoPlayer.loadCoverImage(bannerInfo.getVideo_url(), 0);

            // The play position lets the player library tell which list row owns the current
            // playback as rows scroll or are recycled.
            normalGSYVideoPlayer.setPlayPosition(getAdapterPosition());

            // Binds the URL with caching enabled and an empty title.
            normalGSYVideoPlayer.setUp(bannerInfo.getVideo_url(), true, "");

            // Lets the player choose the fullscreen orientation from the video's size, with an
            // animated transition.
            normalGSYVideoPlayer.setAutoFullWithSize(true);

            normalGSYVideoPlayer.setShowFullAnimation(true);

            normalGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fullscreen is opened against the adapter's activity rather than the item
                    // view's context.
                    normalGSYVideoPlayer.startWindowFullscreen(activity, false, true);
                }
            });

            normalGSYVideoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
                @Override
                public void onStartPrepared(String url, Object... objects) {

                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    // Once prepared, this player is registered as the shared manager's last
                    // listener, so GSYVideoManager routes its events here.
                    GSYVideoManager.instance().setLastListener(normalGSYVideoPlayer);
                }

                @Override
                public void onClickSeekbarFullscreen(String url, Object... objects) {

                }

                @Override
                public void onAutoComplete(String url, Object... objects) {

                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {
                    // Both entering and leaving fullscreen clear the mute flag on the shared
                    // manager, so sound stays on across the switch.
                    GSYVideoManager.instance().setNeedMute(false);
                }

                @Override
                public void onClickStartThumb(String url, Object... objects) {

                }

                @Override
                public void onClickBlank(String url, Object... objects) {

                }

                @Override
                public void onClickBlankFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickStartIcon(String url, Object... objects) {
                    Log.i("json", "onClickStartIcon ===========");
                }

                @Override
                public void onClickStartError(String url, Object... objects) {

                }

                @Override
                public void onClickStop(String url, Object... objects) {
                    Log.i("json", "onClickStop ===========");
                }

                @Override
                public void onClickStopFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickResume(String url, Object... objects) {

                }

                @Override
                public void onClickResumeFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickSeekbar(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekVolume(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekPosition(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekLight(String url, Object... objects) {

                }

                @Override
                public void onPlayError(String url, Object... objects) {

                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    GSYVideoManager.instance().setNeedMute(false);
                }

                @Override
                public void onQuitSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onEnterSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onComplete(String url, Object... objects) {

                }
            });
        }

    }

    class ImageViewHolder extends BaseViewHolder<BannerInfo> {

        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);
        }

        @Override
        public void bind(BannerInfo bannerInfo) {
            super.bind(bannerInfo);

            GlideUtils.load(bannerInfo.getImage(), imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery is rebuilt on each tap from the current bannerInfoList, keeping
                    // only type-1 items so that video banners are skipped.
                    List<String> imgList = new ArrayList<>();
                    int imgIndex = 0;
                    for (int i = 0; i < bannerInfoList.size(); i++) {
                        BannerInfo item = bannerInfoList.get(i);

                        if (item.getType() == 1) {
                            imgList.add(item.getImage());
                        }
                    }

                    // The start index is the first image whose URL equals the tapped one. For
                    // banners [video, imgA, imgB], tapping imgB gives imgList [imgA, imgB] and
                    // index 1. Duplicate URLs resolve to the first match, and no match leaves the
                    // index at 0.
                    for (int i = 0; i < imgList.size(); i++) {
                        if (bannerInfo.getImage().equals(imgList.get(i))) {
                            imgIndex = i;
                            break;
                        }
                    }

                    // Drag-to-close is enabled in both directions before the preview is started on
                    // the adapter's activity.
                    ImagePreview.getInstance()
                            .setContext(activity)
                            .setIndex(imgIndex)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setImageList(imgList)
                            .start();
                }
            });
        }

    }
}

/*
 * Builds one ViewPager page per Details entry, showing a bitmap decoded from the app's assets and,
 * when a non-empty "<video_file>.mp4" is in the app's private files directory and video is turned
 * on in Utils, playing it in the full-size videoView or in the small corner smallVideoView. Which
 * of the two plays is read from Utils.getDisplayVideo. Tapping the small image or touching the
 * small video swaps modes, stores the new choice with Utils.setDisplayVideo, calls
 * SecondActivity.playCurrentItem and then notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, that call rebuilds every page under the new mode. The fields hasVideo, status and
 * count are shared by all pages, so each instantiateItem call overwrites them.
 */
package com.calsaTo;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {

    /**
     * Used for inflating, for file and asset access and for the Utils preference calls.
     */
    Activity Mcontext;
    /**
     * Set by the constructor's cast, so the context must be a SecondActivity or construction
     * throws ClassCastException.
     */
    SecondActivity ac;
    ArrayList<Details> item = new ArrayList<>();
    int count;
    /**
     * Gates the touch-to-enlarge action: set true when a page is built and cleared by a runnable
     * posted 100 ms after each touch on a small video.
     */
    boolean status = false;
    /**
     * Recomputed at the start of every instantiateItem, so it only holds for the page built last.
     */
    boolean hasVideo;


    public ImageAdapter(Activity context, ArrayList<Details> list) {
        this.Mcontext = context;
        this.item = list;
        ac = (SecondActivity) Mcontext;
    }

    @Override
    public int getCount() {

        return item.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create all pages on notifyDataSetChanged,
        // which is how a mode switch reaches pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as its key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int pos) {

        final Details dto = item.get(pos);
        count = 0;

        View itemView = LayoutInflater.from(Mcontext).inflate(R.layout.viewpager, null);

        hasVideo = false;
        final File file = new File(Mcontext.getFileStreamPath(dto.getVideo_file() + ".mp4").getPath());
        // Integer division to kilobytes, so a 900-byte file gives 0 and counts as no video, while
        // a 2048-byte file gives 2.
        long size = file.length() / 1024;

        if (Mcontext.getFileStreamPath(dto.getVideo_file() + ".mp4").exists() && size > 0) {
            hasVideo = true;
        } else {
            hasVideo = false;
        }


        // Grants read permission to every user instead of only the owner, on the same file the
        // video views open.
        file.setReadable(true, false);

        status = true;

        final RelativeLayout corner = (RelativeLayout) itemView.findViewById(R.id.cornerview);
        String images = item.get(pos).getImage();

        Bitmap pic = getBitmapFromAssets(images);

        final ImageView img = (ImageView) itemView.findViewById(R.id.DisplayImage);
        final ImageView Smallimg = (ImageView) itemView.findViewById(R.id.SmallImage);
        Smallimg.setImageBitmap(pic);
        img.setImageBitmap(pic);
        final VideoView videoView = (VideoView) itemView.findViewById(R.id.videoView);
        final VideoView smallVideoView = (VideoView) itemView.findViewById(R.id.SmallVideo);

        // With video turned off, only the large still image is shown and the corner thumbnail
        // ignores taps.
        if (!Utils.isVideo(Mcontext)) {

            videoView.setVisibility(View.GONE);
            corner.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            Smallimg.setClickable(false);
        } else {
            // Full-size mode: the video plays in videoView, and the still image becomes a
            // clickable corner thumbnail that switches to small mode.
            if (Utils.getDisplayVideo(Mcontext)) {

                String path1 = file.getPath();
                videoView.setZOrderOnTop(true);
                videoView.setVideoPath(path1);
                videoView.setVisibility(View.VISIBLE);
                videoView.start();
                Smallimg.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                smallVideoView.setVisibility(View.GONE);
                Smallimg.setClickable(true);
                // Without a usable file the page falls back to the large image and disables the
                // corner tap.
                if (hasVideo) {
                    String path = file.getPath();
                    videoView.setZOrderOnTop(true);
                    videoView.setVideoPath(path);
                    videoView.start();
                } else {
                    videoView.setVisibility(View.GONE);
                    corner.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    Smallimg.setClickable(false);
                }

            } else {
                // Small mode: the large image fills the page and the video loops in the corner
                // view through the prepared listener.
                videoView.setVisibility(View.GONE);
                Smallimg.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                if (hasVideo) {
                    smallVideoView.setVisibility(View.VISIBLE);
                    smallVideoView.start();
                    String path = file.getPath();
                    smallVideoView.setZOrderOnTop(true);
                    smallVideoView.setVideoPath(path);
                    smallVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.setLooping(true);
                        }
                    });
                } else {
                    // No video file means nothing should show in the corner, so the whole corner
                    // is hidden.
                    corner.setVisibility(View.GONE);
                }
            }
        }


        // Returning true marks the error as handled, so MediaPlayer neither shows its default
        // error dialog nor calls a completion listener.
        smallVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("video", "setOnErrorListener ");
                return true;
            }
        });


        status = true;
        // Restarting on completion makes the full-size video play again and again.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
                mp.setLooping(true);
            }
        });

        // Keeps the corner container drawn above the full-size video surface.
        corner.bringToFront();


        Smallimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only acts when the small video is hidden, meaning the page is in full-size mode;
                // a tap in small mode does nothing.
                if (smallVideoView.getVisibility() != View.VISIBLE) {
                    smallVideoView.setVisibility(View.VISIBLE);
                    Smallimg.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    String path = file.getPath();
                    smallVideoView.setZOrderOnTop(true);
                    smallVideoView.setVideoPath(path);
                    smallVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Log.d("video", "setOnErrorListener ");
                            return true;
                        }
                    });
                    status = true;
                    smallVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.setLooping(true);
                        }
                    });
                    smallVideoView.start();

                    corner.bringToFront();
                    if (Mcontext instanceof SecondActivity) {
                        SecondActivity ac = (SecondActivity) Mcontext;
                        ac.playCurrentItem();

                        // Stores small mode as the choice, and the rebuild that follows applies it
                        // to every page.
                        Utils.setDisplayVideo(Mcontext, false);
                        notifyDataSetChanged();
                    }
                }
            }
        });


        smallVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only handled while the corner thumbnail is hidden, meaning small mode; a press
                // there enlarges the video.
                if (Smallimg.getVisibility() != View.VISIBLE) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // status guards against a second ACTION_DOWN within the 100 ms before
                            // the posted runnable clears it.
                            if (status) {
                                smallVideoView.setVisibility(View.GONE);
                                img.setVisibility(View.GONE);
                                Smallimg.setVisibility(View.VISIBLE);
                                videoView.setVisibility(View.VISIBLE);
                                String path = file.getPath();
                                videoView.setZOrderOnTop(true);
                                videoView.setVideoPath(path);
                                Smallimg.setClickable(false);
                                videoView.setVisibility(View.VISIBLE);
                                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });


                                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        videoView.start();
                                        mp.setLooping(true);
                                    }
                                });
                                videoView.start();

                                corner.bringToFront();
                                if (Mcontext instanceof SecondActivity) {
                                    SecondActivity ac = (SecondActivity) Mcontext;
                                    ac.playCurrentItem();

                                    // Stores full-size mode, and notifyDataSetChanged rebuilds all
                                    // pages to match.
                                    Utils.setDisplayVideo(Mcontext, true);
                                    notifyDataSetChanged();
                                }
                            }

                            break;
                    }
                }

                // Posted on every touch event, even ignored ones, so 100 ms later status is false
                // and the thumbnail is clickable again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        status = false;
                        Smallimg.setClickable(true);

                    }
                }, 100);
                // Returning false leaves the event unconsumed, so other handlers still receive it.
                return false;
            }
        });


        // The container's tag ends up holding the entry of the page built most recently, not of
        // the visible page.
        container.setTag(dto);
        container.addView(itemView, 0);
        return itemView;
    }

    /**
     * Decodes an asset by its path under the assets folder; it returns null when the asset cannot
     * be opened (the IOException is only printed) or when BitmapFactory cannot decode the data.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager mgr = Mcontext.getAssets();

        Log.d("get bitmap*********",fileName);

        // initialize as null.
        Bitmap bitmap = null;


        // buffer the inputstream and get the bitmap.
        InputStream istr = null;
        try {
            istr = new BufferedInputStream(mgr.open(fileName));
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        count = 0;
        container.removeView((View) object);
    }


}

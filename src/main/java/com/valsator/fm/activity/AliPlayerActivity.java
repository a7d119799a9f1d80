/*
 * Plays a fixed list of remote videos in one list player drawn on a SurfaceView, with buttons to
 * jump ahead, pause and resume. onCreate builds everything. The surface callback attaches and
 * detaches the player's display, and each URL is registered with itself as its id. Listeners log
 * position, state, rendering and completion. Playback begins through autoplay after prepare(), and
 * the player is released in onDestroy.
 */
package com.valsator.fm.activity;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.valsator.fm.R;
import com.valsator.fm.utils.DebugUtils;

import java.util.ArrayList;

public class AliPlayerActivity extends BaseActivity {
    private static final String TAG = AliPlayerActivity.class.getSimpleName();

    private SurfaceView surfaceView;

    private TextView next;

    private TextView pause;

    private TextView start;

    /**
     * Created in onCreate after the surface callback is registered. The callbacks use it, so they
     * rely on the surface being created only after onCreate has returned.
     */
    private AliListPlayer aliListPlayer;

    /**
     * Holds the same strings that are added to the player, so an entry can be passed to moveTo()
     * as the id it was registered under.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Position in list of the video the next button moves to; it advances by two per click.
     */
    private int index = 0;
    private int oo = 0;
    private int jj = 1;

    @Override
    public int setBaseView() {
        return R.layout.activity_ali_player_layout;
    }

    @Override
    public String setTitleText() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        // Ties the player's output to the surface's lifetime: attach on creation, redraw on a size
        // or format change, and detach with null before the surface goes away.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                aliListPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                aliListPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                aliListPlayer.setDisplay(null);
            }
        });

        next = (TextView) findViewById(R.id.next);
        pause = (TextView) findViewById(R.id.pause);
        start = (TextView) findViewById(R.id.start);

        aliListPlayer = AliPlayerFactory.createAliListPlayer(getApplicationContext());
        aliListPlayer.setPreloadCount(Integer.MAX_VALUE);

        list.add("http://video.example/dy/6625021146255330568.mp4");
        list.add("http://video.example/dy/6625024534179220740.mp4");
        list.add("http://video.example/dy/6625026302057385223.mp4");
        list.add("http://video.example/dy/6625026621004844302.mp4");
        list.add("http://video.example/dy/6625028228270525703.mp4");
        list.add("http://video.example/dy/6625034400914476292.mp4");
        list.add("http://video.example/dy/6625036285436235015.mp4");
        list.add("http://video.example/dy/6625039597392891140.mp4");
        list.add("http://video.example/dy/6625045056187272456.mp4");
        list.add("http://video.example/dy/6625048551116246276.mp4");
        list.add("http://video.example/dy/6625048571773193486.mp4");

        for (int i = 0; i < list.size(); i++) {
            // Each URL is passed as both source and id; the next button relies on this by calling
            // moveTo() with the URL string itself.
            aliListPlayer.addUrl(list.get(i), list.get(i));
        }

        aliListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        aliListPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only position updates are logged and other info codes are ignored; the codes are
                // compared by their numeric values.
                if (infoBean.getCode().getValue() == InfoCode.CurrentPosition.getValue()) {
                    DebugUtils.d(TAG, "currentPosition:" + infoBean.getExtraValue() + "--" + aliListPlayer.getDuration());
                }
            }
        });
        aliListPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                DebugUtils.d(TAG, "onComplete!");
            }
        });

        aliListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                DebugUtils.d(TAG, "rendering start!");
            }
        });

        aliListPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                DebugUtils.d(TAG, "stateChanged:" + i);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps to the first entry once index passes the end. With the 11 URLs the clicks
                // visit indices 0, 2, 4, 6, 8 and 10, then 12 fails the bound and the cycle
                // restarts at 0, so odd indices are never reached this way.
                if (index >= list.size()) {
                    index = 0;
                }
                aliListPlayer.moveTo(list.get(index));
                index = index + 2;
            }
        });

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aliListPlayer.pause();
            }
        });

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aliListPlayer.start();
            }
        });
        // Autoplay is set before prepare() so playback can begin once the first source is ready.
        aliListPlayer.setAutoPlay(true);

        aliListPlayer.prepare();

        // This listener is registered after prepare() has been called; when it fires, start() is
        // called on top of autoplay.
        aliListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                aliListPlayer.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aliListPlayer.release();
    }
}

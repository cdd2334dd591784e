/*
 * Inflates the default screen, looks up its four floater images, six text views and a
 * ShowPercentView, then plays one scale animation on the floaters in a staggered order. The text
 * views and the percent view are only looked up here; nothing in this class writes to them.
 */
package com.work.easyfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.easyview.ShowPercentView;
import com.work.easyyairs.R;

public class DefaultFragment extends Fragment {


    private ImageView aqi_floater1, aqi_floater2, aqi_floater3, aqi_floater4;
    private Animation animationTop;//动画
    private TextView pmtext, pmstext, otext, no2text, notext, cotext;
    private ShowPercentView mPercentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mian_default, container, false);
        // initialView must run before startAnimation, which uses the floater fields it sets.
        initialView(view);
        animationTop = AnimationUtils.loadAnimation(getActivity(), R.anim.tutorail_scalate_top);//加载尺寸动画
        startAnimation();
        return view;
    }

    /**
     * 开始执行动画
     */
    private void startAnimation() {
        // The first floater starts at once, floaters 2 and 3 together after 600 ms and floater 4
        // after 900 ms, all sharing the one loaded Animation object.
        aqi_floater1.startAnimation(animationTop);
        // A Handler made with no arguments binds to the current thread's Looper, here the UI
        // thread running onCreateView, so the delayed message is handled there and may touch
        // views; only what == 1, the value sent, starts the animations.
        final Handler handler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    aqi_floater2.startAnimation(animationTop);
                    aqi_floater3.startAnimation(animationTop);
                }
            }
        };
        handler1.sendEmptyMessageDelayed(1, 600);
        final Handler handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    aqi_floater4.startAnimation(animationTop);
                }
            }
        };
        handler2.sendEmptyMessageDelayed(1, 900);


    }

    /**
     * 初始化控件
     */
    private void initialView(View view) {
        aqi_floater1 = (ImageView) view.findViewById(R.id.id_aqi_floater1);
        aqi_floater2 = (ImageView) view.findViewById(R.id.id_aqi_floater2);
        aqi_floater3 = (ImageView) view.findViewById(R.id.id_aqi_floater3);
        aqi_floater4 = (ImageView) view.findViewById(R.id.id_aqi_floater4);
        pmtext = (TextView) view.findViewById(R.id.id_pm);
        pmstext = (TextView) view.findViewById(R.id.id_pms);
        otext = (TextView) view.findViewById(R.id.id_o);
        no2text = (TextView) view.findViewById(R.id.id_no2);
        notext = (TextView) view.findViewById(R.id.id_no);
        cotext = (TextView) view.findViewById(R.id.id_co);
        mPercentView = (ShowPercentView) view.findViewById(R.id.myShowPercentView);
    }

}

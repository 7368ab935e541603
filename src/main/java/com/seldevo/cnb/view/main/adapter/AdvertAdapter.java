/*
 * Shows a looping banner of adverts in a RollPagerView, inflating one page per advert and filling
 * it with the advert's photo, title and text. Tapping a page opens a screen chosen by the advert
 * type, then logs an "advert" event with the type and link. The list is held by reference and
 * replaced through setAdverts, which asks the pager to redraw.
 */
package com.seldevo.cnb.view.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.StatTracker;
import com.seldevo.cnb.data.bean.AdvertInfo;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.advisor.screen.AdvisorHomeLauncher;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.comn.nav.WebPageIntents;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.elvinia.app.library.util.ImageLoader;

public class AdvertAdapter extends LoopPagerAdapter {
    private List<AdvertInfo> adverts;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Context and inflater come from the pager, so pages are inflated with the pager's context and
     * clicks start activities from it.
     */
    public AdvertAdapter(RollPagerView viewPager, List<AdvertInfo> adverts) {
        super(viewPager);
        this.adverts = adverts;
        this.context = viewPager.getContext();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Without notifyDataSetChanged the pager would keep showing pages for the old list.
     */
    public void setAdverts(List<AdvertInfo> adverts) {
        this.adverts = adverts;
        this.notifyDataSetChanged();
    }

    @Override
    protected int getRealCount() {
        // A null list counts as zero pages, so the banner can be built before adverts arrive.
        return adverts == null ? 0 : adverts.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        final AdvertInfo info = adverts.get(position);

        View view = inflater.inflate(R.layout.item_main_home_banner, container, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The photo link is turned into a full URL by CommonUtils and loaded at 500 by 500, with a
        // rectangular placeholder.
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.photoLink), viewHolder.imgPhoto, R.drawable.image_rectangle_default, 500, 500);
        viewHolder.textTitle.setText(info.advertTitle);
        viewHolder.textContent.setText(info.advertInfo);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // advertLink is read by type: for "A" it becomes the advisor's userUniq, for "W"
                // the answer's topicUniq, and for "X" the web page address shown under
                // advertTitle; "F" and any other type open nothing.
                if ("A".equals(info.advertType)) {
                    AdvisorInfo advisor = new AdvisorInfo();
                    advisor.userUniq = info.advertLink;
                    context.startActivity(AdvisorHomeLauncher.newIntent(context, advisor));
                } else if ("W".equals(info.advertType)) {
                    AnswerInfo answer = new AnswerInfo();
                    answer.topicUniq = info.advertLink;
                    context.startActivity(AnswerDetailContract.createIntent(context, answer));
                } else if ("F".equals(info.advertType)) {
                    // nothing to open for this type
                } else if ("X".equals(info.advertType)) {
                    context.startActivity(WebPageIntents.webPageIntent(context, info.advertTitle, info.advertLink));
                }

                // Logging runs after the type branches, so every tap is recorded, including taps
                // that open nothing.
                Map<String, String> paras = new HashMap<>();
                paras.put("type", info.advertType);
                paras.put("link", info.advertLink);
                StatTracker.logEvent("advert", paras);
            }
        });

        return view;
    }

    /**
     * Holds one page's views; ButterKnife fills the three fields in the constructor.
     */
    public class ViewHolder {
        @BindView(R.id.text_title) TextView textTitle;
        @BindView(R.id.text_content) TextView textContent;
        @BindView(R.id.img_photo) SimpleDraweeView imgPhoto;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

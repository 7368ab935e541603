/*
 * Declares the home screen contract: the view receives home, advisor and faction data plus a
 * loading flag, and the presenter handles taps on those items and reloads the page.
 */
package com.seldevo.cnb.view.main.contract;

import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.HomeInfo;
import com.seldevo.cnb.view.base.contract.BaseView;

public class HomeContract {

    public interface View extends BaseView.DialogView {

        void showHome(HomeInfo result);

        void showAdvisor(AdvisorInfo result);

        void showFaction(FactionInfo result);

        void setLoading(boolean loading);

    }

    /**
     * Opens the screen for a tapped advisor, answer or faction, and reloads the home page.
     */
    public interface Presenter extends BaseView.BaseViewCallback {

        void openFaction(FactionInfo result);

        void openAdvisor(AdvisorInfo result);

        void openAnswer(AnswerInfo result);

        void refresh();

    }
}

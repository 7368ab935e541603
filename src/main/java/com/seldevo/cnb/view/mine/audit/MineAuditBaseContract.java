package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.BaseView;

/**
 * Both interfaces add nothing beyond their base types.
 */
public class MineAuditBaseContract {

    public interface Presenter extends BaseView.DialogView {

    }

    public interface View2 extends BaseView.BaseViewCallback {

    }

}

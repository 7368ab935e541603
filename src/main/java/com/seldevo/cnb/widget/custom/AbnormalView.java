/*
 * Displays a status placeholder, one image and one text inflated from view_abnormal, that
 * setErrorType switches between no data, no login, no network, network error, loading, or hidden.
 * Each state's image and text sit in fields that the setters change. The text getters fall back to
 * string resources while the stored text is empty or null. The setters only store values, so a
 * change appears on the next setErrorType call.
 */
package com.seldevo.cnb.widget.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.cnb.R;

public class AbnormalView extends LinearLayout {

	private TextView textView;
	private ImageView imageView;

	/**
	 * Empty means "use the string resource": each description getter checks TextUtils.isEmpty, so
	 * a null passed to a setter falls back the same way.
	 */
	private String noDataDesc = "";
	private String noLoginDesc = "";
	private String noNetworkDesc = "";
	private String networkErrorDesc = "";
	private String networkLoadingDesc = "";

	/**
	 * Last value passed to setErrorType, read back by getErrorState; it starts at 0, which matches
	 * no state.
	 */
	private int errorType;
	/**
	 * Only stored here; the text view's color changes only when setTextColorId runs, not at
	 * construction.
	 */
	private int textColorId = R.color.black_44;

	private int noDataImageResId = R.drawable.image_load_abnormal;
	private int noLoginImageResId = R.drawable.image_load_abnormal;
	private int noNetworkImageResId = R.drawable.image_load_abnormal;
	private int networkErrorImageResId = R.drawable.image_load_abnormal;
	private int networkLoadingImageResId = R.drawable.image_loading;

	private final Context context;

	public AbnormalView(Context context) {
		this(context, null);
	}

	public AbnormalView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initView();
	}

	private void initView() {

		// The layout is inflated without a parent and then added as this LinearLayout's single
		// child.
		View root = View.inflate(context, R.layout.view_abnormal, null);

		imageView = root.findViewById(R.id.img_abnormal);
		textView = root.findViewById(R.id.text_abnormal);

		addView(root);
	}

	/**
	 * Callers pass values already resolved by the getters, so an empty description arrives here as
	 * its default string.
	 */
	private void showContent(int imageResId, String desc) {
		textView.setText(desc);
		imageView.setImageResource(imageResId);
	}

	private int getTextColorId() {
		return textColorId;
	}

	/**
	 * An imgResId of -1 keeps the previous no-data image, and an empty or null desc the previous
	 * no-data text.
	 */
	public AbnormalView setNoDataInfo(int imgResId, String desc) {
		if (imgResId != -1)
			noDataImageResId = imgResId;
		if (!TextUtils.isEmpty(desc))
			noDataDesc = desc;
		return this;
	}

	public int getErrorState() {
		return errorType;
	}

	public String getNetworkErrorDesc() {
		return TextUtils.isEmpty(networkErrorDesc) ? context.getResources().getString(R.string.error_view_network_error) : networkErrorDesc;
	}

	public int getNetworkErrorImageResId() {
		return networkErrorImageResId;
	}

	public String getNetworkLoadingDesc() {
		return TextUtils.isEmpty(networkLoadingDesc) ? context.getResources().getString(R.string.error_view_loading) : networkLoadingDesc;
	}

	public int getNetworkLoadingImageResId() {
		return networkLoadingImageResId;
	}

	public String getNoDataDesc() {
		return TextUtils.isEmpty(noDataDesc) ? context.getResources().getString(R.string.error_view_no_data) : noDataDesc;
	}

	public int getNoDataImageResId() {
		// Only the no-data image treats -1 as the default. E.g. setNoDataImageResId(-1) still
		// shows image_load_abnormal, while the other image getters return their fields unchanged.
		return noDataImageResId == -1 ? R.drawable.image_load_abnormal : noDataImageResId;
	}

	public String getNoLoginDesc() {
		return TextUtils.isEmpty(noLoginDesc) ? context.getResources().getString(R.string.error_view_no_login) : noLoginDesc;
	}

	public int getNoLoginImageResId() {
		return noLoginImageResId;
	}

	public String getNoNetworkDesc() {
		return TextUtils.isEmpty(noNetworkDesc) ? context.getResources().getString(R.string.error_view_no_network) : noNetworkDesc;
	}

	public int getNoNetworkImageResId() {
		return noNetworkImageResId;
	}

	// 1 no data, 2 no login, 3 no network, 4 normal (hidden), 5 network error, 6 loading
	public void setErrorType(int error_type) {
		errorType = error_type;
		// Visibility is set first so that every state except 4 ends up shown. Unknown values such
		// as 0 or 7 leave the view visible with its previous image and text.
		setVisibility(VISIBLE);

		switch (error_type) {
			case 6:
				showContent(getNetworkLoadingImageResId(), getNetworkLoadingDesc());
				break;
			case 1:
				showContent(getNoDataImageResId(), getNoDataDesc());
				break;
			case 2:
				showContent(getNoLoginImageResId(), getNoLoginDesc());
				break;
			case 3:
				showContent(getNoNetworkImageResId(), getNoNetworkDesc());
				break;
			case 4:
				setVisibility(GONE);
				break;
			case 5:
				showContent(getNetworkErrorImageResId(), getNetworkErrorDesc());
				break;
			default:
				break;
		}
	}

	/**
	 * Like the other setters below, this stores the value without refreshing what is displayed.
	 */
	public void setNetworkErrorDesc(String networkErrorDesc) {
		this.networkErrorDesc = networkErrorDesc;
	}

	public void setNetworkErrorImageResId(int networkErrorImageResId) {
		this.networkErrorImageResId = networkErrorImageResId;
	}

	public void setNetworkLoadingDesc(String networkLoadingDesc) {
		this.networkLoadingDesc = networkLoadingDesc;
	}

	public void setNetworkLoadingImageResId(int networkLoadingImageResId) {
		this.networkLoadingImageResId = networkLoadingImageResId;
	}

	public void setNoDataDesc(String noDataDesc) {
		this.noDataDesc = noDataDesc;
	}

	public void setNoDataImageResId(int noDataImageResId) {
		this.noDataImageResId = noDataImageResId;
	}

	public void setNoLoginDesc(String noLoginDesc) {
		this.noLoginDesc = noLoginDesc;
	}

	public void setNoLoginImageResId(int noLoginImageResId) {
		this.noLoginImageResId = noLoginImageResId;
	}

	public void setNoNetworkDesc(String noNetworkDesc) {
		this.noNetworkDesc = noNetworkDesc;
	}

	public void setNoNetworkImageResId(int noNetworkImageResId) {
		this.noNetworkImageResId = noNetworkImageResId;
	}

	public void setTextColorId(int textColorId) {
		this.textColorId = textColorId;
		// Takes a color resource id, not a color value; it is resolved through
		// getResources().getColor before being applied.
		textView.setTextColor(getResources().getColor(textColorId));
	}

}

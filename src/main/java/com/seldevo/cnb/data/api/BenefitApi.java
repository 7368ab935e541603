/*
 * Declares a single Retrofit GET that fetches Benefit items in a BaseModel wrapper, with every
 * path segment fixed in the annotation.
 */
package com.seldevo.cnb.data.api;

import com.seldevo.cnb.data.bean.BaseModel;
import com.seldevo.cnb.data.bean.Benefit;

import java.util.ArrayList;

import net.elvinia.app.library.http.MainThreadCall;
import retrofit2.http.GET;

public interface BenefitApi {
	/**
	 * 福利
	 */
	@GET("api/data/福利/0/20")
	MainThreadCall<BaseModel<ArrayList<Benefit>>> listBenefits();
}

/*
 * Uploads one file in a multipart POST. The part name embeds a filename clause, so the part header
 * names the field imgFile with filename 1.txt.
 */
package com.seldevo.cnb.data.api;

import com.seldevo.cnb.data.bean.Result;

import java.io.File;

import net.elvinia.app.library.http.MainThreadCall;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ImageApi {

	/**
	 * 添加图片
	 */
	@Multipart
	@POST("image.add.do")
	MainThreadCall<Result<String>> uploadImage(@Part("type") String type, @Part("imgFile\"; filename=\"1.txt") File file);
}

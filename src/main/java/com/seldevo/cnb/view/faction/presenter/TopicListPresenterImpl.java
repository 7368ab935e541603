/*
 * Runs one faction's page. handleLaunchIntent creates the API service, shows the faction passed
 * in, fetches its fuller detail and loads the first page of 20 topics. Each user action on a topic
 * sends one request and, on success, edits the topic or faction object already held and asks the
 * view to redraw, rather than reloading. Adding or deleting a topic resets page and reloads from
 * 0. Screens opened with request codes 101, 102 and 103 report back through handleActivityResult,
 * and onBackClick returns the possibly updated faction to the caller.
 */
package com.seldevo.cnb.view.faction.presenter;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.StatTracker;
import com.seldevo.cnb.b.WeChatUtils;
import com.seldevo.cnb.data.api.FactionApi;
import com.seldevo.cnb.data.bean.FactionDetailInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.comn.nav.ReplyListIntents;
import com.seldevo.cnb.view.faction.contract.FactionDetailContract;
import com.seldevo.cnb.view.faction.contract.TopicAddContract;
import com.seldevo.cnb.view.faction.contract.TopicListContract;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import com.yongchun.library.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

/**
 * Presenter for a single faction's page. It holds the faction, loads its topics 20 per page, and
 * writes the results of like, enroll, join, delete and report actions back onto the objects it
 * already holds.
 */
public class TopicListPresenterImpl extends BasePresenter<TopicListContract.View> implements
		TopicListContract.Presenter {

	/**
	 * Next page to request. Starts at 0, moves forward only after a topic load succeeds, and is
	 * set back to 0 before any full reload.
	 */
	private int page;

	/**
	 * Replaced outright by loadFactionDetail and patched in place by onJoinClick and by request
	 * 101's result; its factionUniq keys the faction requests.
	 */
	private FactionInfo faction;
	private FactionApi factionApi;

	/**
	 * Topic whose reply list was opened with request 103. The reply count from that screen's
	 * result is written onto it.
	 */
	private FactionTopicInfo currentTopic;

	@Override
	public void onAddClick() {
		// Request code 102. Any OK result reloads the topics from page 0.
		getView().openActivityForResult(TopicAddContract.createIntent(context, faction), 102);
	}

	@Override
	public void onTopicLike(final FactionTopicInfo topic) {
		// Likes the topic. On success the counter and flag change on the passed topic object
		// itself, and no topic reload follows.
		MainThreadCall<Result<String>> call = factionApi.likeTopic(topic.topicUniq);
		getView().attachCall(call);
		call.enqueue(new ResultCallback<String>() {
			@Override
			public void onError(int code, Throwable throwable) {
				// Only forwards to the default handling, so a failed like changes no local state.
				super.onError(code, throwable);
			}

			@Override
			public void onData(String s) {
				// Example: a likeTotal of 4 shows 5 after a successful like.
				topic.likeTotal++;
				topic.liked = true;
				getView().notifyTopicsChanged();
				getView().showToast(R.string.toast_like_topic_success);
			}
		});

		// This stat event is logged when the request is sent, so it is recorded whether or not the
		// like succeeds.
		Map<String, String> params = new HashMap<>();
		params.put("type", "L");
		StatTracker.logEvent("f_action", params);
	}

	@Override
	public void onTopicShare(final FactionTopicInfo topic) {
		// "取消" is the cancel label; the two items are WeChat friends and Moments, at indexes 0 and
		// 1.
		getView().showActionSheetWithTitle("取消", new String[]{"微信好友", "朋友圈"}, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int i) {
				// Index -1 is ignored. Otherwise 0 is the first sheet item and 1 the second, and
				// that index becomes the share type directly.
				if (i != -1) {
					String thumb;
					// A topic without photos uses the faction photo as its thumbnail; otherwise
					// the first topic photo is used.
					if (EmptyUtil.isEmpty(topic.photoLinks)) {
						thumb = CommonUtils.buildRemoteUrl(faction.photoLink);
					} else {
						thumb = CommonUtils.buildRemoteUrl(topic.photoLinks.get(0));
					}
					int type = i == 0 ? 0 : 1;
					// Type "T" topics share under the faction name and are logged as "A". All
					// other types share under their own title and are logged as "E".
					if ("T".equals(topic.topicType)) {
						WeChatUtils.shareWeChat(context, type, "示例社区-" + faction.factionName, topic.topicInfo,
								"http://www.portal.example:8080/admin/faction.recommend.do?key=" + topic.topicUniq, thumb);
					} else {
						WeChatUtils.shareWeChat(context, type, topic.topicTitle, topic.topicInfo,
								"http://www.portal.example:8080/admin/fevent.recommend.do?key=" + topic.topicUniq, thumb);
					}
					Map<String, String> params = new HashMap<>();
					params.put("type", "T".equals(topic.topicType) ? "A" : "E");
					// way is "F" for the first item and "L" for the second, in step with the share
					// type.
					params.put("way", i == 0 ? "F" : "L");
					StatTracker.logEvent("share", params);
				}
			}
		});
	}

	@Override
	public void onTopicLongClick(final FactionTopicInfo topic) {
		// Shows one item: delete for the topic's author, report for anyone else. The author check
		// runs again when the item is clicked.
		getView().showActionSheetWithTitle("取消", new String[]{CommonUtils.isCurrentUser(topic.user) ? "删除" : "举报"},
				new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int i) {
						// The sheet holds one item, so only index 0 acts. The author check is made
						// again at click time rather than reused from when the sheet was built.
						if (i == 0) {
							if (CommonUtils.isCurrentUser(topic.user)) {
								deleteTopic(topic);
							} else {
								reportTopic(topic);
							}
						}
					}
				});
	}

	@Override
	public void onTopicReplyClick(int position, FactionTopicInfo t) {
		// Kept so that request 103's result can be written back to this topic.
		currentTopic = t;
		getView().openActivityForResult(ReplyListIntents.factionReplyIntent(context, t), 103);
	}

	@Override
	public void onTopicEnroll(final FactionTopicInfo topic) {
		// Calls replyTopic. On success it sets partind on the passed topic and shows the enroll
		// toast.
		MainThreadCall<Result<String>> call = factionApi.replyTopic(topic.topicUniq);
		getView().attachCall(call);
		call.enqueue(new ResultCallback<String>() {
			@Override
			public void showMessage(int code, String data, String message) {
				super.showMessage(code, data, message);
			}

			@Override
			public void onData(String s) {
				topic.partind = true;
				getView().notifyTopicsChanged();
				getView().showToast(R.string.toast_enroll_topic_success);
			}
		});

		// As with likes, this stat is logged when the request is sent, whether or not the enroll
		// succeeds.
		Map<String, String> params = new HashMap<>();
		params.put("type", "E");
		StatTracker.logEvent("f_action", params);
	}

	@Override
	public void onJoinClick() {
		// Checks in to the faction. On success the joined flag and member count are changed
		// locally, and onBackClick returns them to the caller.
		MainThreadCall<Result<String>> call = factionApi.checkInFaction(faction.factionUniq);
		getView().attachCall(call);
		call.enqueue(new ResultCallback<String>() {
			@Override
			public void showMessage(int code, String data, String message) {
				super.showMessage(code, data, message);
			}

			@Override
			public void onData(String s) {
				faction.joined = true;
				// Example: a userTotal of 10 becomes 11 locally; the count is not re-read from the
				// server.
				faction.userTotal += 1;
				getView().showJoined();
				getView().showToast(R.string.toast_join_faction_success);
			}
		});

		Map<String, String> params = new HashMap<>();
		params.put("val", "J");
		params.put("name", faction.factionName);
		// The name comes from the faction held now, which loadFactionDetail may already have
		// replaced.
		StatTracker.logEvent("f_member", params);
	}

	private void deleteTopic(FactionTopicInfo topic) {
		// Reached only from the long-click sheet, after the author check.
		MainThreadCall<Result<String>> call = factionApi.deleteTopic(topic.topicUniq);
		getView().attachCall(call);
		call.enqueue(new ResultCallback<String>() {
			@Override
			public void onData(String s) {
				getView().showToastMessage("删除成功");
				// Loading is turned on before the reload, because loadTopics itself only turns it
				// off.
				getView().setLoading(true);
				// After a delete the list reloads from page 0 instead of continuing from the
				// current page.
				page = 0;
				loadTopics(faction, page);
			}
		});

		Map<String, String> params = new HashMap<>();
		params.put("type", "D");
		StatTracker.logEvent("f_action", params);
	}

	private void reportTopic(FactionTopicInfo topic) {
		MainThreadCall<Result<String>> call = factionApi.reportTipoff("T", topic.topicUniq);
		getView().attachCall(call);
		call.enqueue(new ResultCallback<String>() {
			@Override
			public void onData(String s) {
				// A report changes nothing locally; only the toast confirms it.
				getView().showToastMessage("举报成功");
			}
		});

		Map<String, String> params = new HashMap<>();
		params.put("type", "T");
		StatTracker.logEvent("f_action", params);
	}

	@Override
	public void onRightClick() {
		// Request code 101. An OK result carries an updated faction under "EXTRA_FACTION_INFO".
		getView().openActivityForResult(FactionDetailContract.createIntent(context, faction), 101);
	}

	@Override
	public void handleLaunchIntent(Intent data) {
		// The API service is created only here, so every other method depends on handleLaunchIntent
		// having run first.
		factionApi = RetrofitServiceFactory.createService(FactionApi.class);

		// Every later method reads fields of this object, so the launching intent must carry it.
		faction = (FactionInfo) data.getSerializableExtra("EXTRA_FACTION_INFO");

		// The passed faction is shown right away, then replaced once loadFactionDetail returns.
		getView().showFaction(faction);

		loadFactionDetail();
		// Topics are requested while page is still 0, so the first showTopics call counts as a
		// refresh.
		getView().setLoading(true);
		loadTopics(faction, page);
	}

	@Override
	public void onImagesClick(List<String> images, int position) {
		// 图片预览
		ArrayList<String> imageList = new ArrayList<>();
		for (String image : images) {
			imageList.add(CommonUtils.buildRemoteUrl(image));
		}
		// Each path goes through buildRemoteUrl before the list and the clicked position are
		// passed to the preview screen.
		getView().openActivity(ImagePreviewActivity.a(context, imageList, position, true));
	}

	@Override
	public void onLoadMore() {
		// Uses page as left by the last successful load; for example, after pages 0 and 1 have
		// loaded it asks for page 2.
		getView().setLoading(true);
		loadTopics(faction, page);
	}

	@Override
	public void onBackClick() {
		// The faction is returned even when nothing changed, so the caller can pick up the join
		// state and counts.
		Intent intent = new Intent();
		intent.putExtra("EXTRA_FACTION_INFO", faction);
		getView().finishWithResult(Activity.RESULT_OK, intent);
	}

	private void loadFactionDetail() {
		// The fetched detail replaces the field outright. The callback parameter shadows the
		// field, which is why the qualified this is needed.
		MainThreadCall<Result<FactionDetailInfo>> call = factionApi.getFactionDetail(faction.factionUniq, 0, 1);
		getView().attachCall(call);
		call.enqueue(new ResultCallback<FactionDetailInfo>() {
			@Override
			public void onData(FactionDetailInfo faction) {
				TopicListPresenterImpl.this.faction = faction;
				getView().showFaction(TopicListPresenterImpl.this.faction);
			}
		});
	}

	/**
	 * Requests 20 topics for requestPage. A requestPage of 0 is passed to the view as the refresh
	 * flag.
	 */
	public void loadTopics(FactionInfo info, final int requestPage) {
		// This call is not passed to attachCall, unlike the action requests.
		MainThreadCall<Result<ArrayList<FactionTopicInfo>>> call = factionApi.listTopics(info.factionUniq, requestPage, 20);
		call.enqueue(new ResultCallback<ArrayList<FactionTopicInfo>>() {
			@Override
			public void showMessage(int code, ArrayList<FactionTopicInfo> data, String message) {
				super.showMessage(code, data, message);
				// When the response is a message, loading stops but page stays the same, so
				// onRetry asks for the same page again.
				getView().setLoading(false);
			}
			@Override
			public void onData(ArrayList<FactionTopicInfo> data) {
				// Each success adds one regardless of how many items came back. For example, a
				// load of page 0 leaves page at 1.
				page++;
				getView().setLoading(false);
				// The refresh flag comes from requestPage, the value passed in, not from the
				// field, so it still holds after page++ has run.
				getView().showTopics(data, requestPage == 0);
			}
		});
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 102) {
				// After a topic is added, the list restarts from page 0 instead of continuing from
				// the current page.
				getView().setLoading(true);
				page = 0;
				loadTopics(faction, page);
			} else if (requestCode == 101) {
				FactionInfo returnedFaction = (FactionInfo) data.getSerializableExtra("EXTRA_FACTION_INFO");
				// Copies only the member count, photo and joined flag; the held object stays the
				// same. Assumes data is non-null on OK.
				faction.userTotal = returnedFaction.userTotal;
				faction.photoLink = returnedFaction.photoLink;
				faction.joined = returnedFaction.joined;
				getView().showFaction(faction);
			} else if (requestCode == 103) {
				FactionTopicInfo reply = (FactionTopicInfo) data.getSerializableExtra("EXTRA_REFER");
				// If either the reply or the current topic is missing, nothing is updated or
				// logged.
				if (reply != null && currentTopic != null) {
					// Only replyTotal is copied from the returned topic, and currentTopic stays
					// set after the update.
					currentTopic.replyTotal = reply.replyTotal;
					getView().notifyTopicsChanged();

					Map<String, String> params = new HashMap<>();
					params.put("type", "R");
					StatTracker.logEvent("f_action", params);
				}
			}
		}
	}

}

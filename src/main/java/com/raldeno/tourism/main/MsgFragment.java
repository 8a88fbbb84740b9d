/*
 * Hosts a message screen with two child panes, system messages and a chat conversation list, and
 * switches between them from a radio group. onCreateView finds the views, shows the chat pane by
 * default and then wires the radio group and a chat event listener, which refreshes the
 * conversation list on new, offline or changed conversations and is unregistered in onDestroyView.
 * Each pane is created on first selection and later only hidden or shown. Tapping a conversation
 * pulls the other party's id, name, image and phone from message attributes and opens
 * ChatActivity. refreshData posts a request and, on a parsed reply, asks the host activity to
 * fetch messages.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.easemob.exceptions.EaseMobException;
import com.raldeno.tourism.CheckLogin;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.stateenum.MessageChoiceEnum;
import com.raldeno.tourism.base.ui.BaseFragment;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.chat.ChatActivity;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfoRep;
import com.raldeno.tourism.tourism.TourismApplication;

/**
 * 消息
 */
public class MsgFragment extends BaseFragment {
	// 对象定义
	private View viWholeView; // 总界面

	// 控件定义
	private RadioGroup rgAll; // 单选所有组
	private RadioButton rbSystem, rbChat; // 各单选按钮
	/**
	 * Created lazily by setFragmentSelect the first time its tab is chosen, and null until then.
	 */
	private MsgSystemFragment sysFragment; // 系统消息
	private EaseConversationListFragment chatFragment; // 聊天
	private LinearLayout linFragment; // fragment layout
	private FragmentManager fragmentManager; // fragmentmanager
	/**
	 * Holds the most recent transaction; setFragmentSelect replaces it with a fresh one each time,
	 * because a committed transaction cannot be reused.
	 */
	private FragmentTransaction fragmentTrans; // trans
	private TextView vSystem, vChat; // 系统和聊天的特征虚拟控件

	// 自定义
	private MessageChoiceEnum messageEnum; // 选择标签类型

	// 接口
	private EaseUI easeUI;
	/**
	 * Kept so onDestroyView can unregister the same listener instance that onInitListener
	 * registered.
	 */
	private EMEventListener eventListener; // 本视图注册的消息监听

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setFragmentSelect adds the children again, so saved ones are not restored under them.
		super.onCreate(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// 声明content View
		viWholeView = LayoutInflater.from(TourismApplication.getInstance())
				.inflate(R.layout.msg_message, container, false);

		// 查找组件ID，实例化变量，初始化数据
		findViewById();
		// Must run after findViewById, because setFragmentSelect uses linFragment's id as the
		// container; initdata comes last because it uses rgAll.
		initInstance();
		initdata();

		return viWholeView;
	}

	/**
	 * 查找组件ID
	 */
	public void findViewById() {
		rgAll = (RadioGroup) viWholeView.findViewById(R.id.rgAll);
		rbSystem = (RadioButton) viWholeView.findViewById(R.id.rbSystem);
		rbChat = (RadioButton) viWholeView.findViewById(R.id.rbChat);
		linFragment = (LinearLayout) viWholeView.findViewById(R.id.linFragment);
	}

	/**
	 * 实例化变量
	 */
	protected void initInstance() {
		// 初始化EaseUI
		if(EaseUI.getInstance().init(getActivity())){
			// easeUI is assigned only when init reports success, and the event listener reads it
			// for new-message notifications.
			easeUI= EaseUI.getInstance();
		}
		// 默认为聊天消息
		messageEnum = MessageChoiceEnum.MSG_CHAT;
		// 片段管理器实例化
		fragmentManager = getChildFragmentManager();
		// 隐藏所有的Fragment
		headAllFragment(fragmentTrans);
		// 默认显示选择的Fragment
		setFragmentSelect();
		// 更新选中标签
		setViewCheck();
	}

	/**
	 * 初始化数据
	 */
	public void initdata() {
		// radiogroup OnCheckedChangeListener
		rgAll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each branch stores the chosen tab and then rebuilds visibility, so
				// setFragmentSelect always sees the new messageEnum.
				switch (checkedId) {
					// 系统
					case R.id.rbSystem:
						messageEnum = MessageChoiceEnum.MSG_SYS;
						setFragmentSelect();
						setViewCheck();
						break;
					// 聊天
					case R.id.rbChat:
						messageEnum = MessageChoiceEnum.MSG_CHAT;
						setFragmentSelect();
						setViewCheck();
						break;
				}
			}
		});

		// 监听消息
		onInitListener();
	}

	/**
	 * 监听消息
	 */

	private void onInitListener() {
		EMChatManager.getInstance().registerEventListener(
				eventListener = new EMEventListener() {
					@SuppressWarnings("unused")
					@Override
					public void onEvent(EMNotifierEvent event) {
						// Only a new message also triggers an EaseUI notification; offline
						// messages and conversation-list changes just refresh the list.
						switch (event.getEvent()) {
							case EventNewMessage:
								// 获取到message
								EMMessage message = (EMMessage) event
										.getData();
								easeUI.getNotifier().onNewMsg(message);
								refreshUIWithMessage();
								break;
							case EventOfflineMessage:
								refreshUIWithMessage();
								break;
							case EventConversationListChanged:
								refreshUIWithMessage();

								break;
							default:
								break;
						}
					}
				});
	}

	@Override
	public void onDestroyView() {
		// Each new view registers its own listener in onInitListener.
		EMChatManager.getInstance().unregisterEventListener(eventListener);
		super.onDestroyView();
	}

	/**
	 * 隐藏所有Fragment并显示选中的Fragment
	 */
	private void setFragmentSelect() {
		// A new transaction is begun first, then both existing panes are hidden, so only the
		// selected one ends up visible.
		fragmentTrans = fragmentManager.beginTransaction();
		headAllFragment(fragmentTrans);
		switch (messageEnum) {
			case MSG_SYS:
				// First choice of a tab adds the pane; later choices only show it. Example: chat
				// is added at start, choosing system hides chat and adds sysFragment, choosing
				// chat again hides system and shows the existing chatFragment.
				if (sysFragment == null) {
					sysFragment = new MsgSystemFragment();
					// Assumes the host is TourismMainActivity; the unread count is passed only
					// when the pane is created, not on later shows.
					TourismMainActivity tourismMainActivity = (TourismMainActivity) getActivity();
					sysFragment.setUnread_msg_number(tourismMainActivity.getUnread_msg_number());
					fragmentTrans.add(linFragment.getId(), sysFragment);
				} else {
					fragmentTrans.show(sysFragment);
				}
				break;
			case MSG_CHAT:
				if (chatFragment == null) {
					chatFragment = new EaseConversationListFragment();
					TourismMainActivity tourismMainActivity = (TourismMainActivity) getActivity();
					chatFragment.setUnread_msg_number(tourismMainActivity.getUnread_msg_number());
					fragmentTrans.add(linFragment.getId(), chatFragment);

					chatFragment
							.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
								@Override
								public void onListItemClicked(
										EMConversation conversation) {
									String chatid_to = "";
									String chat_name_to = "";
									String chat_image_to = "";
									String chatid_to_phone = "";
									Intent intent = new Intent();

									// Records whether the conversation holds any received message;
									// if none, the sent messages are searched instead.
									boolean havereply = false;
									// 优先从收到的消息中取对方信息
									for (EMMessage message : conversation.getAllMessages()) {
										if (message.direct != EMMessage.Direct.RECEIVE) {
											continue;
										}
										havereply = true;
										try {
											chatid_to = message.getUserName();
											chat_name_to = message.getStringAttribute("user_name");
										} catch (EaseMobException e) {
											e.printStackTrace();
										}
                                        try {
											chatid_to_phone = message.getStringAttribute("chatid_to_phone");
                                        } catch (EaseMobException e) {
											// Shown for each received message that lacks the phone
											// attribute, so several toasts can appear in one tap.
											ToastUtil.showToast(getActivity(), "该用户信息不完整");
                                            e.printStackTrace();
                                        }
										try {
											chat_image_to = message.getStringAttribute("user_img");
										} catch (EaseMobException e) {
											e.printStackTrace();
										}
										if (TextUtils.isEmpty(chat_name_to) || TextUtils.isEmpty(chat_image_to) || TextUtils.isEmpty(chatid_to_phone)) {
											continue;
										} else {
											break;
										}
									}
									// 没有收到过消息时，从发出的消息中取对方信息
									if (!havereply) {
										// Fallback reads the "_to" attributes that sent messages
										// carry about the other party, with the same stop rule as
										// the first loop.
										for (EMMessage message : conversation.getAllMessages()) {
											try {
												chatid_to = message.getUserName();
												chat_name_to = message.getStringAttribute("user_name_to");
											} catch (EaseMobException e) {
												e.printStackTrace();
											}
                                            try {
                                                chatid_to = message.getUserName();
                                                chatid_to_phone = message.getStringAttribute("chatid_to_phone");
                                            } catch (EaseMobException e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                chatid_to = message.getUserName();
                                                chat_image_to = message.getStringAttribute("user_img_to");
                                            } catch (EaseMobException e) {
												// In this loop the toast is tied to a missing image
												// attribute rather than a missing phone.
												ToastUtil.showToast(getActivity(), "该用户信息不完整");
                                                e.printStackTrace();
                                            }
											if (TextUtils.isEmpty(chat_name_to) || TextUtils.isEmpty(chat_image_to) || TextUtils.isEmpty(chatid_to_phone)) {
												continue;
											} else {
												break;
											}
										}
									}
                                    // Only the phone gates opening the chat: an empty name or
                                    // image still opens it. Example: a message with name and phone
                                    // but no image makes the loop continue; if no later message
                                    // completes the set, ChatActivity opens with an empty image.
                                    if (TextUtils.isEmpty(chatid_to_phone)) {
                                        ToastUtil.showToast(getActivity(), "该信息已经过期!");
                                    } else {
                                        intent.putExtra("chatid_to", chatid_to);
                                        intent.putExtra("chat_name_to", chat_name_to);
                                        intent.putExtra("chat_image_to", chat_image_to);
                                        // userId carries the same value as chatid_to.
                                        intent.putExtra("userId", chatid_to);
                                        intent.putExtra("chatid_to_phone", chatid_to_phone);


                                        intent.setClass(getActivity(),
                                                ChatActivity.class);
                                        startActivity(intent);
                                    }
								}
							});

				} else {
					fragmentTrans.show(chatFragment);
				}
				break;

		}
		fragmentTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// commit schedules the transaction; the panes change when the fragment manager runs it,
		// not at this line.
		fragmentTrans.commit();
	}

	/**
	 * 隐藏所有Fragment
	 *
	 * @param fragmentTrans
	 */
	@SuppressWarnings("deprecation")
	private void headAllFragment(FragmentTransaction fragmentTrans) {
		// Panes not yet created are skipped, so before the first selection this hides nothing.
		if (sysFragment != null) {
			fragmentTrans.hide(sysFragment);
		}
		if (chatFragment != null) {
			fragmentTrans.hide(chatFragment);
		}
	}

	/**
	 * 选中标签的变换
	 */
	private void setViewCheck() {
		switch (messageEnum) {
			case MSG_SYS:
				break;
			case MSG_CHAT:
				break;
		}
	}

	/**
	 * 访问服务器上的数据
	 */
	public void refreshData() {
		// requestParams and raldenoAsyncTask are inherited from BaseFragment and reused across
		// calls, so old parameters are cleared first.
		requestParams.clear();
		// clientId is sent only for a logged-in user; otherwise the request goes with no
		// parameters.
		if (CheckLogin.isLogin()) {
			requestParams.put("clientId", TourismApplication.getInstance()
					.getSysUser().getId());
		}
		// Posts to the WAITER_SELECTWAITER method, and the handler below receives the reply
		// string.
		String method = ServerUrlConstant.WAITER_SELECTWAITER.getMethod();
		raldenoAsyncTask.excutePosetRequest(method, requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						HomeWaiterInfoRep homeWaiterInfoRep = JsonUtility
								.fromJson(result, HomeWaiterInfoRep.class);
						// A response that fails to parse, or arrives after this tab left its
						// activity, is ignored. Otherwise the host activity is asked to fetch its
						// messages.
						if (homeWaiterInfoRep != null && getActivity() != null) {
							TourismMainActivity tourismMainActivity = (TourismMainActivity) getActivity();
							tourismMainActivity.getMessage();
							homeWaiterInfoRep.getInfo();

						}
					}

					// Data and server failures are ignored, leaving the screen unchanged.
					@Override
					protected void callBackForGetDataFailed(String result) {
					}

					@Override
					public void callBackForServerFailed(String result) {
					}
				});
	}

	/**
	 * 刷新会话列表
	 */
	private void refreshUIWithMessage() {
		// 更新界面
		if (chatFragment != null) {
			// Calls on the list before its pane exists are dropped, since the pane builds its list
			// when created.
			chatFragment.refresh();
		}
	}
}

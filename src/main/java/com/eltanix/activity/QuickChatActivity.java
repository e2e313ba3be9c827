/*
 * Shows a shuffled list of ready-made greeting messages and returns the one the user checks to the
 * activity that started it. Both message sets are built by splitting two constant strings on "&",
 * and the launch extra "sex" decides which set is shown. The list positions index both
 * `currentItems` and `checkedStates`, which the adapter and the send button share. Tapping send
 * puts the text of a checked entry under "quickchat" with result code 20 and closes the screen.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.entitypojo.UserProfile2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class QuickChatActivity extends BaseActivity{
	/**
	 * Holds the entries of `pickupTexts` after splitting and shuffling; the list is shown when
	 * "sex" is non-zero.
	 */
	private List<String> pickupList;
	/**
	 * Holds the entries of `openingTexts` after splitting and shuffling; the list is shown when
	 * "sex" is 0.
	 */
	private List<String> introList;
	private LinearLayout redBeanLayout;
	private ListView listView;
	//性别，决定使用哪一组快捷消息
	private int sex;
	//判断选中项
	HashMap<Integer, Boolean> checkedStates;
	/**
	 * Points at `introList` or `pickupList` itself rather than a copy, so position i here is the
	 * same shuffled entry as position i in that list.
	 */
	List<String> currentItems;
	private UserProfile2 rightInfo;
	private Button sendButton;
	QuickChatAdapter adapter;
	public static String pickupTexts = "我在等你回信，别把我晾在那里好吗？&看到你的资料和内心独白，感觉你正是我要找的人，不知道能不能和你认识呢？&仔细看了你的资料，看来你很风趣哦，认识一下吧。&你好！看了你的资料后，被你的真诚打动了，很想认识你！&被你的自我介绍打动了，希望有机会可以认识你。&在缘聚网相遇是我们的缘分，冒昧的打声招呼，希望你注意到我。&有些人注定是等待别人，有些人注定是被别人等待，你会是我要等的人吗？&踏遍千山万水，只为追寻你的脚步，遇见时，所有感叹化为一句：哦，原来你在这里！&在茫茫人海中，就像点兵点将那样点到了你，会不会是我们之间的缘分到了呢？ 嘿，对面的男孩看过来，这里有一个好女孩！";
	public static String openingTexts = "奇怪，我们还是陌生人，但看到你的第一眼，给我的印象是“古灵精怪”，我很渴望与你交谈，我相信我们会成为朋友的，认识一下好吗？&很高兴能在缘聚里和你相识，如果你也这样认为，那就回信吧！&地球是圆的，无数人会擦肩而过，但缘分却让我为你而停留，期待着你的回眸！&亲手烘烤的蛋糕，情调独具的惬意下午茶，这样惬意的生活是我向往的。你呢？&喜欢你清丽的样子，希望我们能相识，并一起离开这里。&刚注册缘聚网，我希望通过缘聚找到陪伴我一生的人，如果你也有此想法，就和我联系吧。&我带着一颗真诚的心来到这，希望遇到同样真诚的你，期待你的回信！&我仔细读过你的资料，觉得我们有些共同之处，如果你也有同感，不妨聊一聊！盼复。&我非常认真地看了你的资料，你是一个优秀的女孩，非常希望能认识你并和你成为朋友。&我很平凡 ，但是我很真诚，期待你的回复。";
	/**
	 * Marks every position of `items` unchecked. It must run after the shuffle, so each key
	 * matches the row the user sees at that position.
	 */
	private void initCheckStates(List<String> items) {
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must pass extras. If there are none, `getExtras()` returns null and the next
		// line throws. A missing "sex" int reads as 0, which selects the opening-message set.
		Bundle bundle = getIntent().getExtras();
		sex = bundle.getInt("sex");
		rightInfo = (UserProfile2) bundle.get("right");
		setContentView(R.layout.activity_quick_chat);
		pickupList = new ArrayList<String>();
		introList = new ArrayList<String>();
		// Each "&" starts a new entry. For example, "a&b&c" gives three entries; text with no "&"
		// gives a single entry.
		String[] strs1 = pickupTexts.split("&");
		for (int i = 0; i < strs1.length; i++) {
			pickupList.add(strs1[i]);
		}

		String[] strs2 = openingTexts.split("&");
		for (int i = 0; i < strs2.length; i++) {
			introList.add(strs2[i]);
		}
		
		// Both lists are reshuffled on every launch, so the same message can appear at a different
		// position each time the screen opens.
		Collections.shuffle(pickupList);
		Collections.shuffle(introList);
		checkedStates = new HashMap<Integer, Boolean>();
		Button btn3 = (Button) findViewById(R.id.topbarrightBtn);
		btn3.setVisibility(View.GONE);
		TextView textView3 = (TextView) findViewById(R.id.topbar_msgcount);
		textView3.setVisibility(View.GONE);
		TextView textView = (TextView) findViewById(R.id.topbar_title);
		textView.setText("快捷发送");
		Button btn = (Button) findViewById(R.id.topbarleftBtn);
		btn.setBackgroundResource(R.drawable.switch_go_back);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		listView = (ListView) findViewById(R.id.list_quick_chat);
		//匹配敲门砖
		if (sex == 0) {
			// A value of 0 shows the opening messages; any other value shows the pickup messages.
			// Both branches build the same adapter type, which reads the chosen set through
			// `currentItems`.
			currentItems = introList;
			adapter = new QuickChatAdapter(QuickChatActivity.this);
		} else {
			currentItems = pickupList;			
			adapter = new QuickChatAdapter(QuickChatActivity.this);
		}
		// The state map is filled before the adapter is attached, so every row the list draws
		// already has an entry.
		initCheckStates(currentItems);
		listView.setAdapter(adapter);
		sendButton = (Button) findViewById(R.id.msg_send_btn);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Walks positions 0 to size-1 and looks for true values. If nothing is checked,
				// the tap sets no result and the screen stays open.
				for (int i = 0; i < checkedStates.size(); i++) {
					if(checkedStates.get(i)){
						String s = currentItems.get(i);
						Intent data=new Intent();
						data.putExtra("quickchat", s);
						// The caller sees result code 20, not `RESULT_OK`, and reads the text from
						// the "quickchat" extra.
						setResult(20, data);
						finish();
					}
				}				
			}
		});
		Integer.valueOf(rightInfo.getWeight());
		redBeanLayout = (LinearLayout) findViewById(R.id.chat_add_redbeans_father);
	}
}

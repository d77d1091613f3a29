/*
 * Shows the forum home as one scrolling column: a user row with the avatar and name, a status
 * line, then one section per forum. loadData asks ForumAPI for the forum list. For each forum
 * returned it adds a section at once and asks for that forum's first page of threads, which fills
 * the section when the reply arrives. The user row is read from the session and from GUIManager's
 * cached avatar.
 */
package com.mob.bbssdk.gui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.ForumAPI;
import com.mob.bbssdk.gui.BBSViewBuilder;
import com.mob.bbssdk.gui.GUIManager;
import com.mob.bbssdk.model.ForumForum;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.User;

import java.util.ArrayList;

/**
 * The forum home: the logged-in forum user, then each forum with its latest threads (ForumAPI).
 * loadData() loads them; a login (GUIManager.ACTION_LOGIN) updates the user line.
 */
public class MainView extends ScrollView {

    /**
     * This is the page size of each forum's thread request. Only page 1 is asked for, so a forum
     * shows at most its first 20 threads.
     */
    private static final int THREADS_PER_FORUM = 20;

    private final ImageView avatarView;
    private final TextView userView;
    private final TextView statusView;
    private final LinearLayout forumsLayout;
    /**
     * The receiver is registered only between onAttachedToWindow and onDetachedFromWindow, so a
     * detached view takes no broadcasts.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUser();
        }
    };

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One vertical layout holds everything, since a ScrollView takes a single child.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        content.setPadding(padding, padding, padding, padding);
        LinearLayout userRow = new LinearLayout(context);
        avatarView = new ImageView(context);
        // The avatar box is 40×40 dp, and its image is only ever set by showUser.
        userRow.addView(avatarView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        userView = new TextView(context);
        userView.setPadding(padding, 0, 0, 0);
        userRow.addView(userView);
        content.addView(userRow);
        statusView = new TextView(context);
        content.addView(statusView);
        forumsLayout = new LinearLayout(context);
        forumsLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(forumsLayout);
        addView(content);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding half up: at density 1.75, dp(6) is 10.5 + 0.5, which
        // gives 11 pixels.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void loadData() {
        // The user row is refreshed on every load, not only when a broadcast arrives.
        showUser();
        statusView.setText("加载中…");
        statusView.setVisibility(View.VISIBLE);
        // Old sections are cleared first so that a reload does not stack a second copy under the
        // first.
        forumsLayout.removeAllViews();
        // Category 0 with async false. By ApiHandler's rule, a call made on the main thread still
        // runs in the background, and its callbacks are posted back to the main thread, where they
        // may touch views.
        BBSSDK.getApi(ForumAPI.class).getForumList(0, false, new APICallback<ArrayList<ForumForum>>() {
            public void onSuccess(API api, int action, ArrayList<ForumForum> forums) {
                // An empty list keeps the status line visible with the empty text; any forum hides
                // it.
                if (forums.isEmpty()) {
                    statusView.setText("暂无版块");
                } else {
                    statusView.setVisibility(View.GONE);
                }
                for (ForumForum forum : forums) {
                    addForum(forum);
                }
            }

            public void onError(API api, int action, int errorCode, Throwable details) {
                // With no cause the error code is shown; otherwise the cause's message is shown.
                statusView.setText("加载失败：" + (details == null ? String.valueOf(errorCode) : details.getMessage()));
            }
        });
    }

    private void showUser() {
        // false means no toast, since the row itself shows the logged-out text.
        User user = BBSViewBuilder.getInstance().ensureLogin(false);
        // The nickname is shown when it is set; a null or empty nickname falls back to the account
        // name.
        userView.setText(user == null ? "未登录论坛"
                : (user.nickName == null || user.nickName.length() == 0 ? user.userName : user.nickName));
        // The avatar is not loaded here, only taken from GUIManager's cache, and it is cleared
        // when no one is logged in.
        avatarView.setImageBitmap(user == null ? null : GUIManager.getInstance().getCurrentUserAvatar());
    }

    private void addForum(ForumForum forum) {
        final LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        section.setPadding(0, dp(12), 0, 0);
        TextView name = new TextView(getContext());
        name.setText(forum.name);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setTextSize(18);
        section.addView(name);
        if (forum.description != null && forum.description.length() > 0) {
            TextView description = new TextView(getContext());
            description.setText(forum.description);
            section.addView(description);
        }
        // The section is added before its threads are requested, so sections keep the forum list's
        // order whatever order the thread replies arrive in.
        forumsLayout.addView(section);
        // Each forum makes its own request, named "getThreadList7/lastPost/null/1/20" for fid 7.
        // The callback holds this section, so the threads land in the right one.
        BBSSDK.getApi(ForumAPI.class).getThreadListByForumId(forum.fid, "lastPost", null, 1, THREADS_PER_FORUM, false,
                new APICallback<ArrayList<ForumThread>>() {
                    public void onSuccess(API api, int action, ArrayList<ForumThread> threads) {
                        // An empty first page adds a single placeholder line.
                        if (threads.isEmpty()) {
                            addLine(section, "暂无帖子");
                        }
                        for (ForumThread thread : threads) {
                            // Each thread becomes one two-line entry: the subject, then the author
                            // and the reply count.
                            addLine(section, thread.subject + "\n" + thread.author + " · " + thread.replies + " 回复");
                        }
                    }

                    public void onError(API api, int action, int errorCode, Throwable details) {
                        // A failure is shown only inside this forum's section, and the other
                        // sections are unaffected.
                        addLine(section, "帖子加载失败：" + (details == null ? String.valueOf(errorCode) : details.getMessage()));
                    }
                });
    }

    private void addLine(LinearLayout section, String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setPadding(0, dp(6), 0, 0);
        section.addView(line);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver listens only for GUIManager.ACTION_LOGIN, which setCurrentUserAvatar also
        // sends, so a new avatar refreshes the row too.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginReceiver, new IntentFilter(GUIManager.ACTION_LOGIN));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super mirrors the registration, so the receiver never outlives the
        // view's attachment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
        super.onDetachedFromWindow();
    }
}

/*
 * Tests the question-and-answer screens: asking a question, seeing and opening it, replying to an
 * answer on a question the account answered, and validation on both forms. The manage screen holds
 * canUseList for the account's questions and unUseList for its answers, switched by the canUse and
 * unUse tabs. count returns zero until a list has an adapter, so it can be polled from the first
 * frame.
 */
package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OAManagementActivityTest extends StubTest {

    private static int count(android.app.Activity screen, int list) {
        return adapter(screen, list) == null ? 0 : adapter(screen, list).getCount();
    }

    /** The view of reply number {@code position} of a question, as its list draws it. */
    private static View reply(QuestionAndAnswerDetialActivity_ detail, int position) {
        ListView replies = detail.findViewById(R.id.responseListView);
        // Builds a fresh row view from the adapter rather than reading a laid-out child, so it
        // works whether or not the list has drawn that row.
        return replies.getAdapter().getView(position, null, (ViewGroup) replies);
    }

    @Test
    public void askAQuestionThenReplyToOneAnswered() throws Exception {
        logInSeedUser();
        OAManagementActivity_ manage = start(OAManagementActivity_.class);
        click(manage, R.id.rightTitle);
        AddQuestionActivity_ ask = next(manage);
        type(ask, R.id.question_title, "吊顶用石膏板还是铝扣板？");
        type(ask, R.id.question_content, "厨房和卫生间的吊顶该怎么选？");
        click(ask, R.id.questionCommit);
        Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second screen is started because the lists load when a screen opens, and the first one
        // opened before the question existed.
        OAManagementActivity_ again = start(OAManagementActivity_.class); // my questions as the screen opens
        // One entry is the question asked here and the other is the answer the account already
        // has.
        Wait.until(() -> count(again, R.id.canUseList) == 1 && count(again, R.id.unUseList) == 1);
        ListView questions = again.findViewById(R.id.canUseList);
        View asked = adapter(again, R.id.canUseList).getView(0, null, questions);
        assertEquals("0人回答", ((android.widget.TextView) asked.findViewById(R.id.answerContent)).getText().toString());
        asked.findViewById(R.id.questionItemLayout).performClick();
        QuestionAndAnswerDetialActivity_ mine = next(again);
        Wait.until(() -> "吊顶用石膏板还是铝扣板？".equals(text(mine, R.id.question_title)));
        assertEquals("厨房和卫生间的吊顶该怎么选？", text(mine, R.id.content_qustion));

        click(again, R.id.unUse); // my answers: the seed's question on waterproofing
        ((ListView) again.findViewById(R.id.unUseList)).performItemClick(null, 0, 0);
        QuestionAndAnswerDetialActivity_ answered = next(again);
        // The list view is null-checked before counting; this question must carry two replies.
        Wait.until(() -> answered.findViewById(R.id.responseListView) != null && count(answered, R.id.responseListView) == 2);
        assertEquals("卫生间防水要刷多高？", text(answered, R.id.question_title));
        View first = reply(answered, 0);
        assertEquals("张建国", ((android.widget.TextView) first.findViewById(R.id.otherReplayTitle)).getText().toString());
        // Tapping reply opens that row's input layout in place; the text field and commit button
        // sit in the same row view.
        first.findViewById(R.id.reply_confirm).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.isShowReplayLayout).getVisibility());
        ((EditText) first.findViewById(R.id.replayContent)).setText("谢谢，淋浴区我也刷到1.8米。");
        first.findViewById(R.id.replayCommit).performClick();
        Wait.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads back reply 5001 to prove the text reached the backend.
        assertTrue(callBackend("/apps/appDecorationLogController/getSingleReply", "{\"id\":\"5001\"}").contains("谢谢，淋浴区我也刷到1.8米。"));
    }

    /** The seed user has asked nothing and answered one question: the empty message is the question tab's alone. */
    @Test
    public void theEmptyMessageShowsOnlyOnTheEmptyTab() {
        logInSeedUser();
        OAManagementActivity_ manage = start(OAManagementActivity_.class);
        // Waits until the answers list has its entry and the refresh layout is gone, so the empty
        // layout's visibility is settled before the tabs are toggled.
        Wait.until(() -> count(manage, R.id.unUseList) == 1 && manage.findViewById(R.id.reflashLayout).getVisibility() == View.GONE);
        View empty = manage.findViewById(R.id.noAddressInfoLayout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        click(manage, R.id.unUse);
        assertEquals(View.GONE, empty.getVisibility());
        click(manage, R.id.canUse);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aQuestionNeedsATitleAndAReplyNeedsText() {
        logInSeedUser();
        AddQuestionActivity_ ask = start(AddQuestionActivity_.class);
        type(ask, R.id.question_content, "厨房吊顶该怎么选？");
        click(ask, R.id.questionCommit);
        Wait.idleFor(300);
        assertNotNull(((EditText) ask.findViewById(R.id.question_title)).getError());

        // Built directly with id extra 5002, a question with one reply, so that reply's form can
        // be submitted with no text.
        QuestionAndAnswerDetialActivity_ detail = org.robolectric.Robolectric.buildActivity(QuestionAndAnswerDetialActivity_.class,
                new android.content.Intent().putExtra("id", "5002")).setup().get();
        Wait.until(() -> count(detail, R.id.responseListView) == 1);
        reply(detail, 0).findViewById(R.id.replayCommit).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}

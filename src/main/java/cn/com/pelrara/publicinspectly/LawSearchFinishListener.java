/*
 * Builds the law search results from the items a search returns. Items below level 4 are skipped;
 * the rest are hidden, collapsed, appended to the activity's law item list and given a display
 * line for rulerLayout. Afterwards a summary of the counts or an empty tip is shown, a new adapter
 * is attached to the result list, and the progress dialog is closed.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cn.com.pelrara.publicinspectly.law.LawAsyTask$IGetLawTypeFinish;
import cn.com.pelrara.publicinspectly.law.LawItemBO;
import cn.com.pelrara.publicinspectly.law.LawSearchActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LawSearchFinishListener implements LawAsyTask$IGetLawTypeFinish {

    final LawSearchActivity activity;

    public LawSearchFinishListener(LawSearchActivity activity) {
        this.activity = activity;
    }

    public final void onFinish(List<LawItemBO> items, int type) {
        String prefix = "";
        int clauseCount = 0;
        int regulationCount = 0;
        ArrayList<String> displayList = new ArrayList<String>();
        Iterator<LawItemBO> iterator = items.iterator();

        // The loop walks the iterator and leaves through the single return once the iterator is
        // exhausted.
        while(true) {
            if (iterator.hasNext()) {
                LawItemBO item = iterator.next();
                if (item.getLevel() < 4) {
                    continue;
                }

                item.setVisible(false);
                item.setExpanded(false);
                LawSearchActivity.getLawItems(this.activity).add(item);
                // A level-4 item counts as a regulation and its bracketed name becomes the prefix
                // for the deeper items after it; every deeper level counts as a clause.
                if (item.getLevel() == 4) {
                    prefix = "【" + item.getName() + "】 ";
                    ++regulationCount;
                } else {
                    ++clauseCount;
                }

                // display text is limited to 40 characters
                int nameLength = Math.max(0, 40 - prefix.length());
                // Example: the prefix 【AB】 plus a space is 5 characters, leaving 35; a
                // 10-character name keeps all 10, and a 50-character name is cut to 35.
                if (nameLength > item.getName().length()) {
                    nameLength = item.getName().length();
                }

                // A level-4 item shows only its prefix; deeper items show the prefix plus their
                // name, and items that come before any level-4 item have an empty prefix.
                if (item.getLevel() == 4) {
                    displayList.add(prefix);
                    continue;
                }

                displayList.add(prefix + item.getName().substring(0, nameLength));
                continue;
            }

            this.activity.rulerLayout.setDisplayList(displayList);
            if (LawSearchActivity.getLawItems(this.activity) != null && LawSearchActivity.getLawItems(this.activity).size() != 0) {
                LawSearchActivity.getResultCountView(this.activity).setVisibility(View.VISIBLE);
                String title = "满足搜索条件的结果：条例";
                SpannableString summary = new SpannableString(title + regulationCount + "个，款项" + clauseCount + "项");
                // Span bounds come from string lengths, and -65536 is opaque red: the title is 12
                // characters, so with 3 regulations the first span covers 12 to 13, and with 15
                // clauses the second covers 17 to 19.
                int regulationStart = title.length();
                int regulationEnd = (title + regulationCount).length();
                summary.setSpan(new ForegroundColorSpan(-65536), regulationStart, regulationEnd, 33);
                int clauseStart = (title + regulationCount + "个，款项").length();
                int clauseEnd = (title + regulationCount + "个，款项" + clauseCount).length();
                summary.setSpan(new ForegroundColorSpan(-65536), clauseStart, clauseEnd, 33);
                LawSearchActivity.getResultCountView(this.activity).setText(summary);
            } else {
                LawSearchActivity.getEmptyTipView(this.activity).setVisibility(View.VISIBLE);
                LawSearchActivity.getResultCountView(this.activity).setVisibility(View.GONE);
            }

            LawSearchActivity.LawSearchAdapter adapter = this.activity.new LawSearchAdapter(this.activity, R.layout.standard_search_item, LawSearchActivity.getLawItems(this.activity));
            LawSearchActivity.setSearchAdapter(this.activity, adapter);
            LawSearchActivity.getResultListView(this.activity).setAdapter(LawSearchActivity.getSearchAdapter(this.activity));
            // The isShowing check lets this run safely when the dialog was never shown or has
            // already closed.
            if (LawSearchActivity.getProgressDialog(this.activity) != null && LawSearchActivity.getProgressDialog(this.activity).isShowing()) {
                LawSearchActivity.getProgressDialog(this.activity).dismiss();
            }

            return;
        }
    }
}

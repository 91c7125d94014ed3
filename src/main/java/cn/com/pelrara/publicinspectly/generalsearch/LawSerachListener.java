/*
 * Search-result click handler for laws that opens one law by name or the law list.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;

/**
 * 法律法规搜索
 *
 */
public class LawSerachListener implements GeneralSearchFragment.ISeachClick {
    private Context context;

    public LawSerachListener(Context context) {
        super();
        this.context = context;
    }

    /**
     * A single law opens only when the key is non-empty, starts with LAW_ and the name is
     * non-empty, e.g. key LAW_7 with a name. Only the name is passed on, and any other item, even
     * one with an empty key, opens the list.
     */
    @Override
    public void onSearch(GeneralSearchFragment.SearchItem searchItem) {
        Intent intent;
        String id = searchItem.getSkey();
        String name = searchItem.getName();
        if (id != null && !id.equalsIgnoreCase("") && id.startsWith("LAW_") && name != null && !name.equalsIgnoreCase("")) {
            intent = new Intent(context, LawViewActivity.class);
            intent.putExtra("lawName", name);
            context.startActivity(intent);
        } else {
            intent = new Intent(context, LawActivity.class);
            context.startActivity(intent);
        }
    }
}

/*
 * Confirm handler for a cache-clearing choice dialog, where checked holds the user's ticks and
 * items holds the matching cache codes at the same indexes. While SysConfig.isDBdata() is true it
 * refuses to clear anything. Otherwise it walks both collections and clears tables or file groups
 * for each ticked code through ConfigFragment helpers. It then reports the result with a toast.
 */
package cn.com.pelrara.publicinspectly;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.util.config.ConfigFragment;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.List;

public final class ClearCacheListener implements android.content.DialogInterface.OnClickListener
{
    final ConfigFragment fragment;
    /**
     * Parallel to items, checked[j] says whether items.get(j) was ticked, so items needs at least
     * checked.length entries.
     */
    private final boolean checked[];
    private final List items;

    public ClearCacheListener(ConfigFragment configfragment, boolean aflag[], List list)
    {
        fragment = configfragment;
        checked = aflag;
        items = list;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int j)
    {
        int k;
        // When isDBdata() is true, the toast warns that the user is offline and that clearing is
        // not advised, and nothing is cleared.
        if(!SysConfig.isDBdata())
        {
            dialoginterface.dismiss();
            // From here the parameter refers to the progress dialog, which the final dismiss
            // closes.
            dialoginterface = ProgressDialog.show(ConfigFragment.getRootView(fragment).getContext(), "正在清除缓存", "请稍候...");
            // k becomes 1 once any entry is ticked, and it selects the final message.
            k = 0;
            j = 0;
        } else
        {
            Toast.makeText(ConfigFragment.getRootView(fragment).getContext(), "您处于离线状态，不建议清除缓存", Toast.LENGTH_SHORT).show();
            return;
        }
        while(j < checked.length)
        {
        	if(checked[j])
        	{
        		k = 1;
            	// Codes map as follows: -1 clears the tables, 0 media files, 1 images plus law
            	// data, and 2 law data only; any other code is ticked but clears nothing. For
            	// example, checked {false,true} with items {0,2} clears only law data.
            	switch((Integer)items.get(j)) {
            		default:
                		break;                    	
            		case -1:                    		
                		ConfigFragment.clearTables(ConfigFragment.getTableNames(fragment));
                		break;
                	case 0:
                		ConfigFragment.clearFiles(fragment, ConfigFragment.getMediaPaths(fragment));
                		break;
                	case 1:
                		ConfigFragment.clearFiles(fragment, ConfigFragment.getImagePaths(fragment));
                		ConfigFragment.clearFiles(fragment, ConfigFragment.getLawDataPaths(fragment));
                		break;
                	case 2:
                		ConfigFragment.clearFiles(fragment, ConfigFragment.getLawDataPaths(fragment));
                		break;
    			}
    		}
    		j++;
        }
        dialoginterface.dismiss();
        // The message reads "no cache item selected" when k is 0, and "cache cleared" otherwise.
        Toast.makeText(ConfigFragment.getRootView(fragment).getContext(), k == 0 ? "没有选择清除的缓存项目" : "缓存清除完毕", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Keeps a flag and several lists in a preferences store named "cling" through SpUtils: main menus,
 * main-menu history, search history and attentions. Each list is saved as one JSON string under
 * its own key. Every change reads the whole list, edits it and writes it back, and every read
 * defaults to "[]", so a key that was never written yields an empty list. One instance is shared
 * through getInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.example.clingui.model.MainMenuBean;
import com.example.clingui.model.RecommendBean;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

public class ClingCache {

    private SpUtils prefs;
    private static ClingCache instance;

    private ClingCache(Context context) {
        prefs = SpUtils.getInstance(context, "cling");
    }

    /**
     * The context from the first call builds the instance; contexts passed later are ignored.
     */
    public static ClingCache getInstance(Context context) {
        synchronized (ClingCache.class) {
            if(instance == null)  {
                instance = new ClingCache(context);
            }

            return instance;
        }

    }

    public void setFirstShow(boolean first) {
        prefs.putBoolean("is_first_show", first);
    }

    public boolean isFirstShow() {
        // Reads true until setFirstShow has stored a value.
        return prefs.getBoolean("is_first_show", true);
    }

    public List<MainMenuBean> getMainMenuHistory() {
        String json = prefs.getString("mainmenubeans_history", "[]");

        return GsonUtils.fromJson(json, (new TypeToken<List<MainMenuBean>>() {
        }).getType());
    }

    /**
     * 添加一条记录
     */
    public void addMainMenuHistory(MainMenuBean bean) {

        // Marks the passed bean itself as added to main when any main menu has the same URL;
        // TextUtils.equals counts two null URLs as equal. The flag is only set here, never
        // cleared.
        List<MainMenuBean> menuBeans = getMainMenus();
        for(MainMenuBean tmp : menuBeans) {
            if(TextUtils.equals(tmp.getUrl(), bean.getUrl())) {
                bean.setAddToMain(true);
                break;
            }
        }

        List<MainMenuBean> beans = getMainMenuHistory();
        // The newest entry goes first with no duplicate check, so the same URL can appear many
        // times.
        beans.add(0, bean);

        String json = GsonUtils.toJson(beans, (new TypeToken<List<MainMenuBean>>() {
        }).getType());

        prefs.putString("mainmenubeans_history", json);
    }

    public void clearMainMenuHistory() {

        prefs.putString("mainmenubeans_history", "[]");

    }

    /**
     * Replaces the stored history wholesale with the given list.
     */
    public void saveMainMenuHistory(List<MainMenuBean> ret) {

        String json = GsonUtils.toJson(ret, (new TypeToken<List<MainMenuBean>>() {
        }).getType());

        prefs.putString("mainmenubeans_history", json);

    }

    public void addMainMenu(MainMenuBean bean) {

        List<MainMenuBean> beans = getMainMenus();
        // Also prepends, without a duplicate check.
        beans.add(0, bean);

        String json = GsonUtils.toJson(beans, (new TypeToken<List<MainMenuBean>>() {
        }).getType());

        prefs.putString("mainmenubeans", json);
    }

    public void removeMainMenu(MainMenuBean bean) {

        List<MainMenuBean> beans = getMainMenus();
        for(Iterator<MainMenuBean> iterator = beans.iterator(); iterator.hasNext(); ) {
            MainMenuBean menuBean = iterator.next();
            // Removes every entry that has id 3 and the same URL, and only those. Removing through
            // the iterator avoids ConcurrentModificationException during the loop.
            if(menuBean.getId() == 3 && menuBean.getUrl().equals(bean.getUrl())) {
                iterator.remove();
            }
        }

        String json = GsonUtils.toJson(beans, (new TypeToken<List<MainMenuBean>>() {
        }).getType());

        prefs.putString("mainmenubeans", json);
    }

    public List<MainMenuBean> getMainMenus() {

        String json = prefs.getString("mainmenubeans", "[]");

        return GsonUtils.fromJson(json, (new TypeToken<List<MainMenuBean>>() {
        }).getType());
    }




    public void addSearchHistory(String history) {

        List<String> historys = getSearchHistory();

        // Search history is appended at the end, oldest first, unlike the menu lists. It grows
        // with no limit and no duplicate check.
        historys.add(history);

        String json = GsonUtils.toJson(historys, (new TypeToken<List<String>>() {
        }).getType());

        prefs.putString("history", json);

    }

    public void clearSearchHistory() {

        prefs.putString("history", "[]");

    }

    public List<String> getSearchHistory() {

        String json = prefs.getString("history", "[]");

        return GsonUtils.fromJson(json, (new TypeToken<List<String>>() {
        }).getType());
    }


    public void addAttention(RecommendBean recommendBean) {

        List<RecommendBean> beans = getAttentions();
        // Attentions are unique by name: if the name is already present, the method returns before
        // anything is written.
        for(int i = 0; i < beans.size(); i++) {
            if(beans.get(i).getName().equals(recommendBean.getName())) {
                return;
            }
        }
        beans.add(0, recommendBean);
        String json = GsonUtils.toJson(beans, (new TypeToken<List<RecommendBean>>() {
        }).getType());

        prefs.putString("attention", json);
    }

    public void removeAttention(RecommendBean recommendBean) {

        List<RecommendBean> beans = getAttentions();
        // Removal matches by URL rather than by name and drops only the first match; an empty list
        // is not written back.
        if(beans.size() > 0) {
            for(int i = 0; i < beans.size(); i++) {
                RecommendBean bean = beans.get(i);
                if(recommendBean.getUrl().equals(bean.getUrl())) {
                    beans.remove(bean);
                    break;
                }
            }
            String json = GsonUtils.toJson(beans, (new TypeToken<List<RecommendBean>>() {
            }).getType());

            prefs.putString("attention", json);
        }

    }

    public List<RecommendBean> getAttentions() {

        String json = prefs.getString("attention", "[]");

        return GsonUtils.fromJson(json, (new TypeToken<List<RecommendBean>>() {
        }).getType());
    }

}

/*
 * Splits an episode list into pages of size entries: the page that holds an episode, a title for
 * each page, and the episodes of one page. size must be above zero.
 */
package com.galbevio.app.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选集分页：把剧集列表按 size 个一页分开
 */
public class DataUtils {

    /** 第 position 集所在的页 */
    public static int getPosition(int position, int size) {
        // Negative positions fall on the first page; with size 25, position 30 gives page 1.
        return Math.max(position, 0) / size;
    }

    /** 每页的标题，如 "1-25"，用首尾两集的名称 */
    public static List<String> getVideoDataSort(List<String> dataList, int size) {
        List<String> titles = new ArrayList<>();
        for (int from = 0; from < dataList.size(); from += size) {
            // The last page may be short: 30 episodes with size 25 give titles from entries 0 and
            // 24, then 25 and 29.
            int to = Math.min(from + size, dataList.size()) - 1;
            titles.add(dataList.get(from) + "-" + dataList.get(to));
        }
        return titles;
    }

    /** 第 page 页的剧集 */
    public static List<String> getVideolvDatas(List<String> dataList, int page, int size) {
        // A page past the end yields an empty list instead of throwing, and the copy keeps the
        // result apart from the source list.
        int from = Math.min(page * size, dataList.size());
        return new ArrayList<>(dataList.subList(from, Math.min(from + size, dataList.size())));
    }
}

/*
 * Answers ContentDirectory Browse requests from the phone's MediaStore. The root returns three
 * fixed containers. A container browse queries one MediaStore table, turns each row into an Item
 * whose resource is a link publish has just registered, and then sorts and pages the list. Every
 * container browse re-queries MediaStore and re-publishes each listed file.
 */
package com.tool.clinglibrary2.service;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tool.clinglibrary2.VConstants;
import com.vmloft.develop.library.tools.utils.VMDate;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.support.contentdirectory.AbstractContentDirectoryService;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.SortCriterion;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.PathUtils;

/**
 * The phone's ContentDirectory over MediaStore: root "0" holds "10" music, "20" videos and "30"
 * pictures. An item's title is its file name without extension (PathUtils.getPrefix) and its first
 * resource the file server's link, which ends in the file's path.
 */
public class MediaContentDirectory extends AbstractContentDirectoryService {

    /**
     * Parallel arrays: index i of IDS, TITLES, KINDS and URIS describe one container, so their
     * orders must stay in step.
     */
    private static final String[] IDS = {"10", "20", "30"};
    private static final String[] TITLES = {"Music", "Videos", "Pictures"};
    private static final String[] KINDS = {"audio", "video", "image"};
    private static final Uri[] URIS = {MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI};

    private final Context context;
    private final String host;

    public MediaContentDirectory(Context context, String host) {
        // Keeps the application context, because this object lives as long as the UPnP service.
        this.context = context.getApplicationContext();
        this.host = host;
    }

    @Override
    public DIDLContent browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult, long maxResults, SortCriterion[] orderby) throws ActionException {
        // Metadata browses are refused with an ActionException, including for the root.
        if (browseFlag != BrowseFlag.DIRECT_CHILDREN) {
            throw new ActionException(720, "Only direct children can be browsed");
        }
        DIDLContent didl = new DIDLContent();
        if (VConstants.ROOT_OBJECT_ID.equals(objectID)) {
            for (int i = 0; i < IDS.length; i++) {
                didl.addContainer(new Container(IDS[i], VConstants.ROOT_OBJECT_ID, TITLES[i], null));
            }
            return didl;
        }
        // The container's index picks its MediaStore table and its URL segment, for example "20"
        // gives 1, meaning video.
        int kind = java.util.Arrays.asList(IDS).indexOf(objectID);
        if (kind < 0) {
            throw new ActionException(701, "No such object " + objectID);
        }
        List<Item> items = query(objectID, kind);
        // Only dc:title criteria take effect. Each one re-sorts the whole list, so the last one in
        // the array decides the order.
        for (final SortCriterion criterion : orderby == null ? new SortCriterion[0] : orderby) {
            if ("dc:title".equals(criterion.getPropertyName())) {
                Collections.sort(items, new Comparator<Item>() {
                    @Override
                    public int compare(Item a, Item b) {
                        int order = a.getTitle().compareToIgnoreCase(b.getTitle());
                        return criterion.isAscending() ? order : -order;
                    }
                });
            }
        }
        // Paging example: with 12 items, firstResult=5 and maxResults=10, from=5 and the sublist
        // is 5..12, which is 7 items. A firstResult past the end, or a maxResults of 0, gives an
        // empty page.
        int from = (int) Math.min(firstResult, items.size());
        for (Item item : items.subList(from, (int) Math.min(items.size(), from + maxResults))) {
            didl.addItem(item);
        }
        return didl;
    }

    private List<Item> query(String parentId, int kind) {
        // Indices 0 and 1 are audio and video, the tables queried with a duration column.
        boolean timed = kind < 2;
        String[] projection = timed
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration"}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        List<Item> items = new ArrayList<>();
        // Cursor columns follow the projection's order: 0 id, 1 path, 2 MIME type, 3 size, 4
        // duration.
        Cursor cursor = context.getContentResolver().query(URIS[kind], projection, null, null, null);
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Skips rows without a path, or whose only '/' is at index 0. The file server
                // drops the first segment of a URL, so only the part from the next '/' on is
                // looked up as a path.
                if (path == null || path.lastIndexOf('/') <= 0) {
                    continue;
                }
                // MediaStore duration is in milliseconds and is divided to whole seconds before
                // formatting. A null duration leaves the resource without one.
                String duration = timed && !cursor.isNull(4) ? VMDate.toTimeString(cursor.getLong(4) / 1000) : null;
                // Item ids join the container id and the row id, for example "20-57", which keeps
                // them distinct across containers.
                Item item = new Item(parentId + "-" + cursor.getLong(0), parentId, PathUtils.getPrefix(path), null);
                // The protocol info carries the row's MIME type, for example
                // "http-get:*:video/mp4:*". Publishing here is what lets the file server serve
                // this path.
                item.addResource(new Res("http-get:*:" + cursor.getString(2) + ":*", cursor.getLong(3), duration,
                        FileServer.publish(host, KINDS[kind], path, cursor.getString(2))));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}

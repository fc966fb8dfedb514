/*
 * Keeps the app's heatmap samples in a single shared list and saves or loads it as the XML file
 * HeatMapData.xml under a given directory. initialize resets the list to empty.
 * initializeFromExternal replaces it with the list read from disk, which loadAfter sorts by
 * descending viewId. saveToExternal writes the whole object with XStream. The Context is kept in a
 * transient field and is not written to the file.
 */
package net.i.akihiro.simplewifianalyzer.data;

import android.content.Context;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ヒートマップのデータリスト
 */
public class HeatmapItemList implements Serializable {
    static final long serialVersionUID = 821566665071960654L;

    /**
     * Transient, so it is excluded from serialization. It is set by both initialize methods before
     * any load.
     */
    public transient Context mContext;
    public List<HeatmapItem> heatmapItems = new ArrayList<HeatmapItem>();

    public static final transient String _serialize_filename = "HeatMapData";

    /**
     * Eagerly created singleton. Callers reach the shared list only through getInstance.
     */
    private static transient HeatmapItemList mInstance = new HeatmapItemList();

    private void HeatmapItemList() {
    }

    public static HeatmapItemList getInstance() {
        return mInstance;
    }

    /**
     * 読み込み後処理
     *
     * @param c Context
     */
    private void loadAfter(Context c) {
        /*************************************************************************
         * id の降順にソートする。
         *************************************************************************/
        Collections.sort(heatmapItems, new Comparator<HeatmapItem>() {

            // Orders by viewId in descending order, using comparisons rather than subtraction so
            // large long values cannot overflow. For example, ids 3 and 7 give -1 for (7,3), so 7
            // sorts first. Equal ids return 0 and keep their relative order.
            @Override
            public int compare(final HeatmapItem o1, final HeatmapItem o2) {
                long id1 = o1.getViewId();
                long id2 = o2.getViewId();

                if (id1 == id2) {
                    return 0;
                }
                if (id1 < id2) {
                    return 1;
                }
                return -1;
            }
        });

        return;
    }

    /**
     * 外部ストレージからの読み込み
     *
     * @param context_path 例: Environment.getExternalStorageDirectory().getPath()
     * @return 成功時：読み込んだリスト、失敗時：null
     */
    private HeatmapItemList loadFromExternal(String context_path) {

        HeatmapItemList data;
        try {
            XStream xs = new XStream();
            // Deny every type by default, then allow null, primitives and the listed classes. Any
            // other type in the XML makes fromXML throw, which the catch turns into a null return.
            xs.addPermission(NoTypePermission.NONE);
            xs.addPermission(NullPermission.NULL);
            xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xs.allowTypes(new Class[]{HeatmapItemList.class, HeatmapItem.class, MyConnectInfo.class, ArrayList.class, String.class});
            File file = new File(context_path + "/" + _serialize_filename + ".xml");

            // ディレクトリが無い場合は作成する
            File directory = file.getParentFile();
            // mkdir creates only the last missing directory level, and its result is ignored. A
            // missing file still makes fromXML throw.
            directory.mkdir();

            data = (HeatmapItemList) xs.fromXML(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (data != null) {
            // The loaded object is a separate instance. Sorting happens on its list, and it is
            // passed this instance's mContext.
            data.loadAfter(mContext);
        } else {
            return null;
        }

        return data;
    }


    /**
     * 初期化
     *
     * @param c Context
     */
    public void initialize(Context c) {
        // Discards any existing items by adopting the empty list of a fresh instance.
        mContext = c; // コンテキストを保存
        HeatmapItemList data = new HeatmapItemList();
        heatmapItems = data.heatmapItems;

        return;
    }


    /**
     * 外部ストレージから初期化
     *
     * @param c            Context
     * @param context_path 例: Environment.getExternalStorageDirectory().getPath()
     * @return 成功時：true、失敗時：false
     */
    public boolean initializeFromExternal(Context c, String context_path) {
        mContext = c;
        HeatmapItemList data = loadFromExternal(context_path);
        if (data == null) {
            return false;
        }
        // Only the list is adopted. On failure the current list is left untouched and false is
        // returned.
        heatmapItems = data.heatmapItems;

        return true;
    }

    /**
     * 外部ストレージへ保存
     *
     * @param path       例: mContext.getFilesDir().getPath()
     *                   例: Environment.getExternalStorageDirectory().getPath()
     * @return 成功時：true、失敗時：false
     */
    public boolean saveToExternal(String path) {
        try {
            //XStreamのインスタンスを作成
            XStream xs = new XStream();
            // Same file name that loadFromExternal reads. FileWriter overwrites any existing file.
            File file = new File(path + "/" + _serialize_filename + ".xml");
            // ディレクトリが無い場合は作成する
            File directory = file.getParentFile();
            // The XStream permissions are not set here because they only govern reading.
            directory.mkdir();

            //XMLの形に変換してファイルに保存
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                // The writer is closed by try-with-resources before true is returned. A write
                // error ends up in the catch and returns false.
                xs.toXML(this, writer);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

/*
 * Covers the shop reached from the task tab's high-commission row. This includes the paged goods
 * list, a product's detail with its coupon, shop and recommendations, sharing a product poster
 * from the list or the detail for gold, and collecting a product. Every test starts through
 * goodsList, which logs in a fresh user via TaskTest.taskTab, so today's gold starts from the same
 * base each time. detail opens a row and waits for its recommendations. Texts are compared trimmed
 * through shown.
 */
package com.valsator.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsator.fm.activity.GoodsDetailActivity;
import com.valsator.fm.activity.GoodsListActivity;
import com.valsator.fm.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** The goods list, a product's detail, sharing its poster and collecting it. */
public class ShopTest extends AppTestBase {

    @Test
    public void theGoodsListShowsTheServersProductsPageByPage() throws Exception {
        GoodsListActivity list = goodsList("opera-shopper");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page must already hold the first product with its price, coupon and gold
        // rebate, and a later product too.
        assertTrue(shown(rows).containsAll(List.of("保温杯 500毫升", "¥39.00", "20元券", "返15.0金币", "纯棉毛巾 三条装")));
        // A fling of 8000 px/s downward scrolls far enough that the list must load more, shown by
        // a product that is not on the first page.
        rows.fling(0, 8000);
        waitUntil("the next page", () -> shown(rows).contains("蓝牙耳机"));
    }

    @Test
    public void aProductsDetailShowsItsPriceCouponShopAndRecommendations() throws Exception {
        GoodsDetailActivity detail = detail(goodsList("opera-viewer"), 0);
        List<String> shown = shown(detail.getWindow().getDecorView());
        // The detail shows the coupon's rule and its validity dates, the shop name, and three
        // other products as recommendations.
        assertTrue(shown.toString(), shown.containsAll(List.of("保温杯 500毫升", "返15.0金币", "满50元减20元",
                "有效期2026-12-01-2026-12-31", "日用好物店", "纯棉毛巾 三条装", "蓝牙耳机", "手工挂面 2斤")));
    }

    @Test
    public void sharingAProductsPosterFromTheListEarnsGold() throws Exception {
        GoodsListActivity list = goodsList("opera-poster");
        // Row 1's earn button opens the share popup, and sharing from it must raise today's gold
        // to 5100.
        rowOf(list, 1).findViewById(R.id.recommend_zhuan_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wx_btn).performClick();
        waitUntil("the share", () -> "分享成功".equals(toast()));
        waitUntil("the gold", () -> TaskTest.goldToday() == 5100);
    }

    @Test
    public void aProductsPosterFromItsDetailCarriesItsOnlyPictureAndEarnsGoldOnceADay() throws Exception {
        GoodsListActivity list = goodsList("opera-poster2");
        GoodsDetailActivity detail = detail(list, 1); // one picture only
        // Shares twice. Each share must succeed, but a refusal toast follows, and the total
        // staying at 5100 shows the reward was paid only once that day. settle(50) gives the
        // previous round's work time to run before the next click.
        for (int i = 0; i < 2; i++) {
            settle(50);
            detail.findViewById(R.id.share_layout).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.share_circle_btn).performClick();
            waitUntil("the share", () -> "分享成功".equals(toast()));
        }
        waitUntil("the refusal", () -> "今天已经领取过了".equals(toast()));
        assertEquals(5100, TaskTest.goldToday());
        // shareBp1 is private, so it is read by reflection; a non-null value means the poster was
        // built from the product's only picture.
        java.lang.reflect.Field poster = GoodsDetailActivity.class.getDeclaredField("shareBp1");
        poster.setAccessible(true);
        assertNotNull(poster.get(detail));
    }

    @Test
    public void collectingAProductMarksItCollected() throws Exception {
        GoodsDetailActivity detail = detail(goodsList("opera-collector"), 0);
        ImageView icon = detail.findViewById(R.id.collect_img);
        detail.findViewById(R.id.collect_layout).performClick();
        waitUntil("the answer", () -> toast() != null);
        assertEquals("收藏成功", toast());
        // getCreatedFromResId tells which resource the shadow drawable was made from, so this
        // proves the icon switched to the collected mipmap.
        assertEquals(R.mipmap.icon_goods_detail_collected, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** The shown texts, trimmed (product titles start with a space for their tag). */
    private static List<String> shown(View root) {
        return texts(root).stream().map(String::trim).collect(Collectors.toList());
    }

    /** The goods list as the task tab's "高佣金返利" row opens it, with its first page shown. */
    private static GoodsListActivity goodsList(String openid) throws Exception {
        MainActivity main = TaskTest.taskTab(openid);
        // The row's action button starts GoodsListActivity, and the wait for a known product title
        // means the first page has been bound.
        TaskTest.action(main, "高佣金返利").performClick();
        GoodsListActivity list = (GoodsListActivity) follow(nextStarted());
        waitUntil("the products", () -> shown(list.findViewById(R.id.recyclerView)).contains("纯棉毛巾 三条装"));
        return list;
    }

    private static View rowOf(GoodsListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions on the first screen, such as 0 and 1, can be used.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static GoodsDetailActivity detail(GoodsListActivity list, int position) throws Exception {
        rowOf(list, position).performClick();
        GoodsDetailActivity detail = (GoodsDetailActivity) follow(nextStarted());
        // The recommendation title waited on is also a list product, so it is present once the
        // detail's recommendations have loaded.
        waitUntil("the recommendations", () -> shown(detail.getWindow().getDecorView()).contains("蓝牙耳机"));
        return detail;
    }
}

/*
 * Adapts the FunctionInnerBuy service to an InnerBuyManager. init must run first, since it creates
 * the delegate that every other method forwards to unchanged. User id access, record and product
 * queries, user info, code binding, order lookup and the three payment entry points pass their
 * arguments and callbacks straight through, so results reach callers only through those callbacks.
 * Each method also measures its own elapsed wall time and prints it only past a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

public final class InnerBuyFunction extends BaseFunction implements FunctionInnerBuy {

    /**
     * Null until init runs, so any forwarding method called before init throws
     * NullPointerException.
     */
    private InnerBuyManager delegate;

    @Override
    public void init(Application app) {
        final long start8 = System.currentTimeMillis();
        // The base class is initialised before the delegate is created from the same Application.
        super.init(app);
        delegate = new InnerBuyManager(app);
        final long dur10 = System.currentTimeMillis() - start8;
        if (dur10 > 1728554224745L) {
            System.out.println(dur10 + "ms)");
        }
    }

    @Override
    public void setUserId(String userId) {
        final long start9 = System.currentTimeMillis();
        // The id is stored and read back only through the delegate; this class keeps no copy of
        // it.
        delegate.setUserId(userId);
        final long dur11 = System.currentTimeMillis() - start9;
        if (dur11 > 1728554224745L) {
            System.out.println(dur11 + "ms)");
        }
    }

    @Override
    public String getUserId() {
        final long start10 = System.currentTimeMillis();
        String result = delegate.getUserId();
        final long dur12 = System.currentTimeMillis() - start10;
        if (dur12 > 1728554224745L) {
            System.out.println(dur12 + "ms)");
        }
        return result;
    }

    @Override
    public void fetchAllRecords(ResultCallback8<JSONArray> success, ErrorCallback error) {
        final long start11 = System.currentTimeMillis();
        // The timing covers only this call; whether the callbacks fire before or after it returns
        // depends on the delegate.
        delegate.fetchAllRecords(success, error);
        final long dur13 = System.currentTimeMillis() - start11;
        if (dur13 > 1728554224745L) {
            System.out.println(dur13 + "ms)");
        }
    }

    @Override
    public void fetchProductList(ResultCallback8<JSONArray> success, ErrorCallback error) {
        final long start12 = System.currentTimeMillis();
        delegate.fetchProductList(success, error);
        final long dur14 = System.currentTimeMillis() - start12;
        if (dur14 > 1728554224745L) {
            System.out.println(dur14 + "ms)");
        }
    }

    @Override
    public void fetchUserInfo(ResultCallback8<FunctionInnerBuy.UserStatus> success) {
        final long start13 = System.currentTimeMillis();
        // Only a success callback is passed, so this layer has no error path.
        delegate.fetchUserInfo(success);
        final long dur15 = System.currentTimeMillis() - start13;
        if (dur15 > 1728554224745L) {
            System.out.println(dur15 + "ms)");
        }
    }

    /**
     * channel is forwarded with both callbacks, and a bound code arrives as a String in success.
     */
    @Override
    public void bindCode(String channel, ResultCallback8<String> success, ErrorCallback error) {
        final long start14 = System.currentTimeMillis();
        delegate.bindCode(channel, success, error);
        final long dur16 = System.currentTimeMillis() - start14;
        if (dur16 > 1728554224745L) {
            System.out.println(dur16 + "ms)");
        }
    }

    /**
     * commodityType is constrained only by the CommodityType annotation and is passed on without
     * checks.
     */
    @Override
    public void queryRecords(@FunctionInnerBuy.CommodityType String commodityType, ResultCallback8<JSONArray> success, ErrorCallback error) {
        final long start15 = System.currentTimeMillis();
        delegate.queryRecords(commodityType, success, error);
        final long dur17 = System.currentTimeMillis() - start15;
        if (dur17 > 1728554224745L) {
            System.out.println(dur17 + "ms)");
        }
    }

    /**
     * orderId is forwarded as given, so any handling of a null or empty id is left to the
     * delegate.
     */
    @Override
    public void queryOrder(String orderId, ResultCallback8<FunctionInnerBuy.OrderStatus> success, ErrorCallback error) {
        final long start16 = System.currentTimeMillis();
        delegate.queryOrder(orderId, success, error);
        final long dur18 = System.currentTimeMillis() - start16;
        if (dur18 > 1728554224745L) {
            System.out.println(dur18 + "ms)");
        }
    }

    /**
     * Pays with the top activity, unlike payInActivity, which takes its activity from the caller.
     */
    @Override
    public void payWithTopActivity(FunctionInnerBuy.PayParams type, ResultCallback8<FunctionInnerBuy.PayResult> success, ErrorCallback error) {
        final long start17 = System.currentTimeMillis();
        delegate.payWithTopActivity(type, success, error);
        final long dur19 = System.currentTimeMillis() - start17;
        if (dur19 > 1728554224745L) {
            System.out.println(dur19 + "ms)");
        }
    }

    /**
     * Takes the same parameters as payWithTopActivity; any checking happens inside the delegate.
     */
    @Override
    public void checkAndPay(FunctionInnerBuy.PayParams type, ResultCallback8<FunctionInnerBuy.PayResult> success, ErrorCallback error) {
        final long start18 = System.currentTimeMillis();
        delegate.checkAndPay(type, success, error);
        final long dur20 = System.currentTimeMillis() - start18;
        if (dur20 > 1728554224745L) {
            System.out.println(dur20 + "ms)");
        }
    }

    /**
     * The caller supplies the Activity and an int mode, and both are forwarded without checks.
     */
    @Override
    public void payInActivity(Activity activity, int mode, FunctionInnerBuy.PayParams type, ResultCallback8<FunctionInnerBuy.PayResult> success, ErrorCallback error) {
        final long start19 = System.currentTimeMillis();
        delegate.payInActivity(activity, mode, type, success, error);
        final long dur21 = System.currentTimeMillis() - start19;
        if (dur21 > 1728554224745L) {
            System.out.println(dur21 + "ms)");
        }
    }

}

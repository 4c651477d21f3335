/*
 * Carries a ride order's detail record plus an integer flag, and lets both cross Android Parcel
 * boundaries such as Intent extras or saved state. The outer bean writes its int first and then
 * the nested OrderDetailDataBean through writeParcelable. The nested bean writes ten strings and
 * then its int. Each Parcel constructor reads back in exactly the order its writeToParcel wrote.
 * Reordering either side without the other silently shifts values into the wrong fields.
 */
package com.vallelor.discharge.common.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailsBean implements Parcelable {
    /**
     * Written first and read first in the outer Parcel layout, ahead of the nested bean.
     */
    private int isHaveOrder;
    /**
     * Declared with a leading capital, and the setter assigns to it without this; the field is
     * null until set or read back from a Parcel.
     */
    private OrderDetailDataBean OrderDetailData;

    public int getIsHaveOrder() {
        return isHaveOrder;
    }

    public void setIsHaveOrder(int isHaveOrder) {
        this.isHaveOrder = isHaveOrder;
    }

    public OrderDetailDataBean getOrderDetailData() {
        return OrderDetailData;
    }

    public void setOrderDetailData(OrderDetailDataBean orderDetailData) {
        OrderDetailData = orderDetailData;
    }

    /**
     * Per-order values kept as Strings, amounts and measurements included, with one int flag; it
     * is parcelled on its own inside the outer bean.
     */
    public static class OrderDetailDataBean implements Parcelable {
        private String rideOrderId;
        private String bicycleId;
        private String startRideTime;
        private String rideTime;
        private String needPay;
        private String orderStatus;
        private String distance;
        private String displacement;
        private String calorie;
        private String bicycleNo;
        private int isRedPackets;

        public String getRideOrderId() {
            return rideOrderId;
        }

        public void setRideOrderId(String rideOrderId) {
            this.rideOrderId = rideOrderId;
        }

        public String getBicycleId() {
            return bicycleId;
        }

        public void setBicycleId(String bicycleId) {
            this.bicycleId = bicycleId;
        }

        public String getStartRideTime() {
            return startRideTime;
        }

        public void setStartRideTime(String startRideTime) {
            this.startRideTime = startRideTime;
        }

        public String getRideTime() {
            return rideTime;
        }

        public void setRideTime(String rideTime) {
            this.rideTime = rideTime;
        }

        public String getNeedPay() {
            return needPay;
        }

        public void setNeedPay(String needPay) {
            this.needPay = needPay;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public String getBicycleNo() {
            return bicycleNo;
        }

        public void setBicycleNo(String bicycleNo) {
            this.bicycleNo = bicycleNo;
        }

        public int getIsRedPackets() {
            return isRedPackets;
        }

        public void setIsRedPackets(int isRedPackets) {
            this.isRedPackets = isRedPackets;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order defines the Parcel layout, and bicycleNo goes third, right after
            // bicycleId, not in field declaration order; the Parcel constructor below mirrors
            // exactly this sequence.
            dest.writeString(this.rideOrderId);
            dest.writeString(this.bicycleId);
            dest.writeString(this.bicycleNo);
            dest.writeString(this.startRideTime);
            dest.writeString(this.rideTime);
            dest.writeString(this.needPay);
            dest.writeString(this.orderStatus);
            dest.writeString(this.distance);
            dest.writeString(this.displacement);
            dest.writeString(this.calorie);
            // The only int is written last, so it must also be read last; reading it earlier would
            // consume string data as an int.
            dest.writeInt(this.isRedPackets);
        }

        /**
         * Leaves every String null and isRedPackets 0, for building an instance by hand or through
         * the setters.
         */
        public OrderDetailDataBean() {
        }

        /**
         * Reads the fields in the same sequence writeToParcel wrote them; if bicycleNo were read
         * tenth instead of third, for example, it would receive startRideTime's value and every
         * later field would shift by one.
         */
        protected OrderDetailDataBean(Parcel in) {
            this.rideOrderId = in.readString();
            this.bicycleId = in.readString();
            this.bicycleNo = in.readString();
            this.startRideTime = in.readString();
            this.rideTime = in.readString();
            this.needPay = in.readString();
            this.orderStatus = in.readString();
            this.distance = in.readString();
            this.displacement = in.readString();
            this.calorie = in.readString();
            this.isRedPackets = in.readInt();
        }

        /**
         * Required by the Parcelable contract; the outer bean's readParcelable reaches this
         * factory through the class loader to rebuild the nested object.
         */
        public static final Creator<OrderDetailDataBean> CREATOR = new Creator<OrderDetailDataBean>() {
            @Override
            public OrderDetailDataBean createFromParcel(Parcel source) {
                return new OrderDetailDataBean(source);
            }

            @Override
            public OrderDetailDataBean[] newArray(int size) {
                return new OrderDetailDataBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, since the contents are an int and a nested Parcelable
        // that itself reports zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isHaveOrder);
        // writeParcelable records the nested object's class name before its fields, and a null
        // OrderDetailData is written as null and comes back as null.
        dest.writeParcelable(this.OrderDetailData, flags);
    }

    public OrderDetailsBean() {
    }

    protected OrderDetailsBean(Parcel in) {
        this.isHaveOrder = in.readInt();
        // Passing the nested class's loader lets the framework resolve the recorded class name and
        // find its CREATOR when rebuilding.
        this.OrderDetailData = in.readParcelable(OrderDetailDataBean.class.getClassLoader());
    }

    /**
     * Factory the framework uses to rebuild an OrderDetailsBean from a Parcel or to allocate typed
     * arrays of it.
     */
    public static final Creator<OrderDetailsBean> CREATOR = new Creator<OrderDetailsBean>() {
        @Override
        public OrderDetailsBean createFromParcel(Parcel source) {
            return new OrderDetailsBean(source);
        }

        @Override
        public OrderDetailsBean[] newArray(int size) {
            return new OrderDetailsBean[size];
        }
    };
}

/*
 * Groups a vehicle number, driver name, remark and an array of shipping note records into one
 * mutable bean; each setter returns the same instance so fields can be set in a chain.
 */
package top.obox.motlocation.pojo;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

public class CarNoteVo {
    private String vehicleNumber, driverName, remark;
    /**
     * The array reference is stored and returned without copying, so changes made through either
     * the caller's reference or the getter's result are seen by both.
     */
    private ShippingNoteInfo[] shippingNoteInfos;

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public CarNoteVo setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
        return this;
    }

    public String getDriverName() {
        return driverName;
    }

    public CarNoteVo setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public CarNoteVo setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public ShippingNoteInfo[] getShippingNoteInfos() {
        return shippingNoteInfos;
    }

    public CarNoteVo setShippingNoteInfos(ShippingNoteInfo[] shippingNoteInfos) {
        this.shippingNoteInfos = shippingNoteInfos;
        return this;
    }
}

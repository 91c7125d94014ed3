package cn.com.pelrara.publicinspectly.convenienceservice;

import java.io.Serializable;

/**
 * 便民服务点: 某服务分类下的一个服务商网点及其位置(coordX纬度、coordY经度, 均为微度)和与当前位置的距离
 */
public class ServicePOIBO implements Serializable {

	private static final long serialVersionUID = -5391226843015721407L;
	private int rowIndex;
	private String name;
	private String address;
	private String distance;
	private double coordX;
	private double coordY;

	public int getRowIndex() {
		return rowIndex;
	}
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public double getCoordX() {
		return coordX;
	}
	public void setCoordX(double coordX) {
		this.coordX = coordX;
	}
	public double getCoordY() {
		return coordY;
	}
	public void setCoordY(double coordY) {
		this.coordY = coordY;
	}
}

package cn.com.pelrara.publicinspectly.radar;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class RadarItem {

}

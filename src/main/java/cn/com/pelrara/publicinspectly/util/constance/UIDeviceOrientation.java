/*
 * Seven device placements, with unknown first; declaration order fixes the ordinals, from 0 for
 * unknown to 6 for face down.
 */
package cn.com.pelrara.publicinspectly.util.constance;

/** 
* <p>
* 功能描述: 定义iphone可识别的设备摆放位置
*/
public enum UIDeviceOrientation
{
    UIDeviceOrientationUnknown,
    UIDeviceOrientationPortrait,
    UIDeviceOrientationPortraitUpsideDown,
    UIDeviceOrientationLandscapeLeft,
    UIDeviceOrientationLandscapeRight,
    UIDeviceOrientationFaceUp,
    UIDeviceOrientationFaceDown;
}

/*
 * Listens to a ViewPager on behalf of a PagerSlidingTabStrip. It pushes the scroll position into
 * the strip, redraws it, and then passes each callback on to the strip's delegatePageListener when
 * one is set.
 */
package cn.com.pelrara.publicinspectly;

import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

public final class PagerSlidingTabStripPageListener
  implements ViewPager.OnPageChangeListener
{
  final PagerSlidingTabStrip strip;

  private PagerSlidingTabStripPageListener(PagerSlidingTabStrip paramPagerSlidingTabStrip)
  {
    this.strip = paramPagerSlidingTabStrip;
  }

  /**
   * The byte argument is not used; it only gives this public constructor a signature distinct from
   * the private one.
   */
  public PagerSlidingTabStripPageListener(PagerSlidingTabStrip paramPagerSlidingTabStrip, byte b)
  {
    this(paramPagerSlidingTabStrip);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    PagerSlidingTabStrip.a(this.strip, position);
    PagerSlidingTabStrip.a(this.strip, positionOffset);

    // The pixel offset is the width of the child view at position times positionOffset; for
    // example, a 200 px child at offset 0.25 gives 50.
    PagerSlidingTabStrip.a(this.strip, position, (int)(PagerSlidingTabStrip.a(this.strip).getChildAt(position).getWidth() * positionOffset));
    this.strip.invalidate();

    if (this.strip.delegatePageListener != null)
      this.strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
    // State 0 is ViewPager's idle state. Once scrolling settles, the strip gets the current item
    // with an offset of 0.
    if (state == 0)
      PagerSlidingTabStrip.a(this.strip, PagerSlidingTabStrip.b(this.strip).getCurrentItem(), 0);

    if (this.strip.delegatePageListener != null)
      this.strip.delegatePageListener.onPageScrollStateChanged(state);
  }

  @Override
  public void onPageSelected(int position)
  {
    if (this.strip.delegatePageListener != null)
      this.strip.delegatePageListener.onPageSelected(position);
  }
}

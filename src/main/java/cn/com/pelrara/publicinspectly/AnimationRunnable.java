/*
 * Advances a SwitchButton's animation by one step per frame and, while the button still reports it
 * is animating, asks the frame controller to run this same runnable again for the next frame.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.widget.FrameAnimationController;
import cn.com.pelrara.publicinspectly.widget.SwitchButton;

public final class AnimationRunnable implements Runnable {
  private AnimationRunnable( SwitchButton switchButton ) {
    this.button = switchButton;
  }

  public AnimationRunnable( SwitchButton switchButton, byte b ) {
    this( switchButton );
  }

  public final void run() {
    // Once the animation has stopped, run does nothing and requests no further frame, which ends
    // the chain.
    if( SwitchButton.isAnimating( this.button ) ) {
      SwitchButton.stepAnimation( this.button );
      FrameAnimationController.requestAnimationFrame( this );
    }
  }

  final SwitchButton button;
}

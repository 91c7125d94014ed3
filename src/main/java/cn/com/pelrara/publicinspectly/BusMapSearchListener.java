/*
 * Turns route-search results into two outputs on BusMapActivity: a numbered list of steps in the
 * activity's result list, and an overlay drawn on its map view. Driving and walking results take
 * the same path. The first route of the plan is wrapped in a RouteOverlay and its steps become
 * list rows. Then the map's overlays are replaced, the map is redrawn, zoomed to the overlay's
 * span and centred on the given node's point. Transit results do the same with a TransitOverlay
 * built from the whole plan, interleaving the plan's route tips and line tips. Each callback
 * stores its new overlay in the activity's fields, so the activity holds the overlay of the last
 * result received.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.pelrara.publicinspectly.generalsearch.BusMapActivity;
import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.ArrayList;

public final class BusMapSearchListener
  implements MySearchListener.GetSearchPoint
{
  /**
   * Activity whose map view, overlay fields, list layout and adapter every callback reads and
   * replaces.
   */
  final BusMapActivity activity;

  public BusMapSearchListener(BusMapActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onGetDriving(MKRoutePlan plan, MKPlanNode node)
  {
    this.activity.routeOverlay = new RouteOverlay(this.activity, this.activity.mapView);
    this.activity.routeOverlay.setData(plan.getRoute(0));
    // Steps are read back from the overlay's route list rather than from the plan; index 0 is the
    // route just set.
    MKRoute route = this.activity.routeOverlay.mRoute.get(0);
    // With no steps the list and its adapter keep their previous content, but the map below is
    // still redrawn with the new route.
    if (route.getNumSteps() > 0)
    {
      BusMapActivity.getListLayout(this.activity).setVisibility(View.VISIBLE);
      ArrayList steps = new ArrayList();
      // Rows are numbered from 1, so step index 0 becomes row 1, followed by the step's text.
      for (int i = 0; i < route.getNumSteps(); i++)
        steps.add("第" + (i + 1) + "步" + "  " + route.getStep(i).getContent());
      // The adapter is stored on the activity first so that the list can be given that same
      // instance back.
      BusMapActivity.setAdapter(this.activity, new ArrayAdapter(this.activity, R.layout.bus_route_item, steps));
      BusMapActivity.getResultList(this.activity).setAdapter(BusMapActivity.getAdapter(this.activity));
    }
    // Clearing first leaves only the new route on the map; without it, overlays from earlier
    // searches would stay drawn.
    this.activity.mapView.getOverlays().clear();
    this.activity.mapView.getOverlays().add(this.activity.routeOverlay);
    this.activity.mapView.refresh();
    // Spans are in millionths of a degree, as the E6 methods report them; zooming to them fits the
    // whole route on screen before the view centres on the node.
    int i = this.activity.routeOverlay.getLatSpanE6();
    int j = this.activity.routeOverlay.getLonSpanE6();
    this.activity.mapView.getController().zoomToSpan(i, j);
    this.activity.mapView.getController().animateTo(node.pt);
  }

  @Override
  public final void onGetPoint(MKPoiInfo poi)
  {
  }

  @Override
  public final void onGetTransit(MKTransitRoutePlan plan, MKPlanNode node)
  {
    // A null plan shows a single fixed message row in the list and returns without touching the
    // map or the overlay fields.
    if (plan == null)
    {
      BusMapActivity.getListLayout(this.activity).setVisibility(View.VISIBLE);
      ArrayList steps = new ArrayList();
      steps.add("未找到公交路线信息");
      BusMapActivity.setAdapter(this.activity, new ArrayAdapter(this.activity, R.layout.bus_route_item, steps));
      BusMapActivity.getResultList(this.activity).setAdapter(BusMapActivity.getAdapter(this.activity));
      return;
    }
    if ((plan.getNumLines() > 0) && (plan.getNumLines() > 0))
    {
      BusMapActivity.getListLayout(this.activity).setVisibility(View.VISIBLE);
      ArrayList steps = new ArrayList();
      int i = plan.getNumRoute() + plan.getNumLines();
      // even steps come from the plan's routes, odd steps from its lines
      for (int j = 0; j < i; j++)
      {
        if (j % 2 == 0)
        {
          steps.add("第" + (j + 1) + "步" + "  " + plan.getRoute(j / 2).getTip());
        }
        else
        {
          steps.add("第" + (j + 1) + "步" + "  " + plan.getLine(j / 2).getTip());
        }
      }
      BusMapActivity.setAdapter(this.activity, new ArrayAdapter(this.activity, R.layout.bus_route_item, steps));
      BusMapActivity.getResultList(this.activity).setAdapter(BusMapActivity.getAdapter(this.activity));
    }
    // Unlike driving and walking, the overlay is given the whole transit plan rather than a single
    // route.
    this.activity.transitOverlay = new TransitOverlay(this.activity, this.activity.mapView);
    this.activity.transitOverlay.setData(plan);
    this.activity.mapView.getOverlays().clear();
    this.activity.mapView.getOverlays().add(this.activity.transitOverlay);
    this.activity.mapView.refresh();
    int i = this.activity.transitOverlay.getLatSpanE6();
    int j = this.activity.transitOverlay.getLonSpanE6();
    this.activity.mapView.getController().zoomToSpan(i, j);
    this.activity.mapView.getController().animateTo(node.pt);
  }

  @Override
  public final void onGetWalking(MKRoutePlan plan, MKPlanNode node)
  {
    // The same sequence as onGetDriving, applied to a walking plan.
    this.activity.routeOverlay = new RouteOverlay(this.activity, this.activity.mapView);
    this.activity.routeOverlay.setData(plan.getRoute(0));
    MKRoute route = this.activity.routeOverlay.mRoute.get(0);
    if (route.getNumSteps() > 0)
    {
      BusMapActivity.getListLayout(this.activity).setVisibility(View.VISIBLE);
      ArrayList steps = new ArrayList();
      for (int i = 0; i < route.getNumSteps(); i++)
        steps.add("第" + (i + 1) + "步" + "  " + route.getStep(i).getContent());
      BusMapActivity.setAdapter(this.activity, new ArrayAdapter(this.activity, R.layout.bus_route_item, steps));
      BusMapActivity.getResultList(this.activity).setAdapter(BusMapActivity.getAdapter(this.activity));
    }
    this.activity.mapView.getOverlays().clear();
    this.activity.mapView.getOverlays().add(this.activity.routeOverlay);
    this.activity.mapView.refresh();
    int i = this.activity.routeOverlay.getLatSpanE6();
    int j = this.activity.routeOverlay.getLonSpanE6();
    this.activity.mapView.getController().zoomToSpan(i, j);
    this.activity.mapView.getController().animateTo(node.pt);
  }
}

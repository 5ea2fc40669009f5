/*
 * A RelativeLayout that hosts tooltips: addToolTip builds a ToolTipView, sets it up with the
 * placement and anchor view, adds it as a child and returns it.
 */
package com.talsarix.talsaRixLib.ui.tooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ToolTipRelativeLayout extends RelativeLayout {

	public ToolTipRelativeLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public ToolTipView addToolTip( ToolTipPlacement placement, View view )
	{
		ToolTipView toolTipView = new ToolTipView( getContext() );

		toolTipView.setup( placement, view );
		addView( toolTipView );

		return toolTipView;
	}
}

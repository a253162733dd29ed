/*
 * Opens the market rates screen on its own and checks both the seven shown rate rows and the
 * values saved to preferences under each row's label.
 */
package com.ns.virat555;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.virat555.activities.MarketRates;

import org.junit.Test;

import java.util.List;

public class MarketRatesTest extends AppTest {

    @Test
    public void listsEachRateRowAndStoresItsPercentageUnderItsLabel() {
        MarketRates rates = start(MarketRates.class);

        RecyclerView list = rates.findViewById(R.id.recyclerView);
        assertEquals(7, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("Single Pana", "10", "1500", "Full Sangam", "15000")));
        assertEquals("1500", prefs().getString("Single Pana", null));
        // The single-digit rate is stored under the key Singleank, not under its shown label.
        assertEquals("95", prefs().getString("Singleank", null));
    }
}

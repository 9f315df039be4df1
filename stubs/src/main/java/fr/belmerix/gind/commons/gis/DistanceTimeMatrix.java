/*
 * Replaces the maker's GIS library: distances between points, by the WGS84 geodesic of
 * GeographicLib.
 */
package fr.belmerix.gind.commons.gis;

import fr.belmerix.gind.distancetimeMatrix.data.GJaxbLocalization;

import java.util.Map;

import net.sf.geographiclib.Geodesic;

public class DistanceTimeMatrix {

    /**
     * Takes the interpretor's context, of which the geodesic distance needs nothing.
     */
    public DistanceTimeMatrix(Map<String, Object> context) {
    }

    /**
     * Gives the distance in metres between the two points along the WGS84 ellipsoid.
     */
    public double findDistance(GJaxbLocalization departure, GJaxbLocalization destination) {
        return Geodesic.WGS84.Inverse(departure.getPoint().getLatitude(), departure.getPoint().getLongitude(),
                destination.getPoint().getLatitude(), destination.getPoint().getLongitude()).s12;
    }
}

/*
 * Replaces the maker's generated generic model: a node with its properties, its view and where it
 * lies on a map, as a point or as a polyline.
 */
package fr.belmerix.gind.modeler.genericmodel;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "node")
public class GJaxbNode extends AbstractJaxbObject {

    protected String id;
    protected List<GJaxbProperty> property;
    protected View view;
    protected GeoLocalisation geoLocalisation;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gives the live list of properties, created on first call.
     */
    public List<GJaxbProperty> getProperty() {
        if (property == null) {
            property = new ArrayList<>();
        }
        return property;
    }

    public View getView() {
        return view;
    }

    public void setView(View value) {
        this.view = value;
    }

    public GeoLocalisation getGeoLocalisation() {
        return geoLocalisation;
    }

    public void setGeoLocalisation(GeoLocalisation value) {
        this.geoLocalisation = value;
    }

    public boolean isSetGeoLocalisation() {
        return geoLocalisation != null;
    }

    @XmlAccessorType(XmlAccessType.FIELD)

    @XmlType(name = "")
    public static class View {

        protected String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String value) {
            this.url = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)

    @XmlType(name = "")
    public static class GeoLocalisation {

        protected Boolean redesign;
        protected Point point;
        protected Polyline polyline;

        public void setRedesign(Boolean value) {
            this.redesign = value;
        }

        public Point getPoint() {
            return point;
        }

        public void setPoint(Point value) {
            this.point = value;
        }

        public boolean isSetPoint() {
            return point != null;
        }

        public Polyline getPolyline() {
            return polyline;
        }

        public void setPolyline(Polyline value) {
            this.polyline = value;
        }

        public boolean isSetPolyline() {
            return polyline != null;
        }

        @XmlAccessorType(XmlAccessType.FIELD)

        @XmlType(name = "")
        public static class Point {

            protected float latitude;
            protected float longitude;
            protected float altitude;
            protected String image;

            public float getLatitude() {
                return latitude;
            }

            public void setLatitude(float value) {
                this.latitude = value;
            }

            public float getLongitude() {
                return longitude;
            }

            public void setLongitude(float value) {
                this.longitude = value;
            }

            public void setAltitude(float value) {
                this.altitude = value;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String value) {
                this.image = value;
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)

        @XmlType(name = "")
        public static class Polyline {

            protected String strokeColor;
            protected String fillColor;
            protected Double fillOpacity;
            protected Double strokeWidth;
            protected List<Polyline.Point> point;

            public void setStrokeColor(String value) {
                this.strokeColor = value;
            }

            public void setFillColor(String value) {
                this.fillColor = value;
            }

            public void setFillOpacity(Double value) {
                this.fillOpacity = value;
            }

            public void setStrokeWidth(Double value) {
                this.strokeWidth = value;
            }

            /**
             * Gives the live list of points, created on first call.
             */
            public List<Polyline.Point> getPoint() {
                if (point == null) {
                    point = new ArrayList<>();
                }
                return point;
            }

            @XmlAccessorType(XmlAccessType.FIELD)

            @XmlType(name = "")
            public static class Point {

                protected float latitude;
                protected float longitude;
                protected float altitude;

                public float getLatitude() {
                    return latitude;
                }

                public void setLatitude(float value) {
                    this.latitude = value;
                }

                public float getLongitude() {
                    return longitude;
                }

                public void setLongitude(float value) {
                    this.longitude = value;
                }

                public float getAltitude() {
                    return altitude;
                }

                public void setAltitude(float value) {
                    this.altitude = value;
                }
            }
        }
    }
}

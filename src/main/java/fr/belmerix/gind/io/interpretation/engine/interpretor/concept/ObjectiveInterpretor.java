/*
 * Declares an AbstractConceptInterpretor subclass whose getConcept call reports the qualified name
 * Objective in the core-model namespace, the key that ties this interpreter to that concept.
 */
package fr.belmerix.gind.io.interpretation.engine.interpretor.concept;

import fr.belmerix.gind.io.interpretation.engine.interpretor.AbstractConceptInterpretor;
import fr.belmerix.gind.modeler.genericmodel.GJaxbEdge;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import javax.xml.namespace.QName;

/**
 * Classe d'interprétation du type de noeuds "Objective".
 *
 */
public class ObjectiveInterpretor extends AbstractConceptInterpretor {

	/**
	 * Gives the concept as a QName built from a namespace URI and a local part, with no prefix.
	 */
	@Override
	public QName getConcept() {
		// A fresh QName is built on each call, which is harmless because QName equality and hash
		// codes use only the namespace URI and local part, so callers comparing with equals or
		// using it as a map key still match.
		return new QName("http://fr.belmerix.gind/core-model", "Objective");
	}

	@Override
	public void addNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName)
			throws Exception {
		throw new UnsupportedOperationException("Not implemented for the moment !!!");
	}

	@Override
	public void updateNode(GJaxbNode node, String parentNodeId, String collaborationName, String knowledgespaceName)
			throws Exception {
		throw new UnsupportedOperationException("Not implemented for the moment !!!");
	}

	@Override
	public void removeNode(GJaxbNode node, String collaborationName, String knowledgespaceName)
			throws Exception {
		throw new UnsupportedOperationException("Not implemented for the moment !!!");
	}

	@Override
	public void addEdge(GJaxbEdge edgeEvent, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
		throw new UnsupportedOperationException("Not implemented for the moment !!!");
	}

	@Override
	public void updateEdge(GJaxbEdge edgeEvent, String sourceNodeId, String targetNodeId, String collaborationName, String knowledgespaceName) throws Exception {
		throw new UnsupportedOperationException("Not implemented for the moment !!!");
	}

	@Override
	public void removeEdge(GJaxbEdge edgeEvent, String collaborationName, String knowledgespaceName)
			throws Exception {
		throw new UnsupportedOperationException("Not implemented for the moment !!!");
	}

}

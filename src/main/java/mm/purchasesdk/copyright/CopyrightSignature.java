package mm.purchasesdk.copyright;

public final class CopyrightSignature
{
  public String copyrightId;
  public String copyrightType;
  public String digestAlg;
  public String digest;
  public String timestamp;
  public String signature;
  final CopyrightDocument document;

  public CopyrightSignature(CopyrightDocument paramCopyrightDocument)
  {
    this.document = paramCopyrightDocument;
  }
}
